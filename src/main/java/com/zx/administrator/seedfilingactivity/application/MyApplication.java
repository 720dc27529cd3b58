/*
 * Builds the process-wide shared objects when the app starts: onCreate runs init, which records
 * the instance, starts crash reporting, initializes LitePal and creates one Gson, one Volley
 * request queue and one BitmapCache. These live in public static fields that other classes read
 * directly, so they are only set once onCreate has run.
 */
package com.zx.administrator.seedfilingactivity.application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.zx.administrator.seedfilingactivity.Base.BitmapCache;

import org.litepal.LitePalApplication;

/** 当前android项目对应的Application这个类，
 *  用于一些初始化，保存全局变量等功能，
 *  比如第三方库的初始化，在每次程序打开的时候就会去初始化
 */
public class MyApplication extends LitePalApplication {
    public static MyApplication instance; // 保存的实例，为了得到当前Application对象
    public static Gson gson;
    public static RequestQueue requestQueue;
    public static BitmapCache bitmapCache;

    /** 重写Application的onCreate，当程序第一次被加载的时候，最先调用的就是这个方法 */
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /** 设置为私有的 */
    private void init() {
        // Only the first Application object is kept, so getInstance keeps returning it.
        if (instance == null) {
            instance = this;
        }

        // 腾讯Bugly初始化，自动收集统计异常，方便我们分析bug
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);

        LitePalApplication.initialize(this);
        // Gson 是谷歌开发的JSON 解析框架
        gson = new Gson();
        /** volley框架：由 Google 提供的异步网络请求框架和图片加载框架，它将网络请求的过程进行封装
         *  暴露出一些接口用于异步请求的回调结果和图片加载框架的实现 */
        requestQueue = Volley.newRequestQueue(this);
        // The cache is given the Application context, which outlives any single screen.
        bitmapCache = new BitmapCache(this);
    }

    // 获取本类的对象
    public static MyApplication getInstance() {
        return instance;
    }
}
