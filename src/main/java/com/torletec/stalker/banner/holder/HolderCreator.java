/*
 * Factory interface that produces banner ViewHolder instances of type VH.
 */
package com.torletec.stalker.banner.holder;

/**
 * 创建ViewHolder的工厂接口
 */

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
