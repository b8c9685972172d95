package com.torletec.stalker.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 加载图片需要实现的接口，可添加自己喜欢的图片加载库
 * 对加载Banner图片的接口，可使用任意的图片加载库
 *      例如Glide，Picasso
 *      实现加载和创建新的imageview
 * Banner image loadering
 */

public interface ImageLoaderInterface<T extends View> extends Serializable {

    //加载Banner中的图片，要注意必须强制转换数据类型
    void displayImage(Context context, Object path, T imageView);

    //创建一个要加载图片的视图
    T createImageView(Context context);

}
