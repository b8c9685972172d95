package com.torletec.stalker.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 对ViewPage页面布局的ViewHolder接口
 */

public interface ViewHolder<T> {
    //创建视图
    View createView(Context context);

    //填充数据，刷新视图
    void onBind(Context context, int position, T data);
}
