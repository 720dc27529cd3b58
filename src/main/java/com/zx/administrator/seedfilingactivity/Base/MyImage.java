/*
 * Loads network images into ImageViews with Volley's ImageLoader, using the application-wide
 * request queue and bitmap cache. The two methods differ only in the drawable shown while loading
 * and on error.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;

/**
 * 用 Volley 的 ImageLoader 加载网络图片，url 为完整地址
 */
public class MyImage {
    private static ImageLoader getLoader() {
        // A new ImageLoader is built on each call, but the queue and cache come from
        // MyApplication, so decoded bitmaps are still shared across calls.
        return new ImageLoader(MyApplication.requestQueue, MyApplication.bitmapCache);
    }

    /** 普通图片 */
    public static void getImage(String url, ImageView imageView) {
        getLoader().get(url, ImageLoader.getImageListener(imageView,
                R.mipmap.icon_placeholder, R.mipmap.icon_placeholder));
    }

    /** 头像 */
    public static void getImage2(String url, ImageView imageView) {
        getLoader().get(url, ImageLoader.getImageListener(imageView,
                R.drawable.my_bg_touxiang, R.drawable.my_bg_touxiang));
    }
}
