/*
 * Process-wide holder for one AMap location client. initLocation first destroys any earlier
 * client, then builds a new one on the application context. It sets the client up for a single
 * high-accuracy fix with an address and starts it, and the given listener receives the result.
 * stopDingWei stops that client, and destroy releases it so only a later initLocation starts
 * locating again.
 */
package com.zx.administrator.seedfilingactivity.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位（带地址），全局一个实例
 */
public class GaoDeMapUtils {
    private static GaoDeMapUtils instance;
    private AMapLocationClient mLocationClient;

    private GaoDeMapUtils() {
    }

    /**
     * Created on the first call and then reused for the life of the process.
     */
    public static GaoDeMapUtils getInstance() {
        if (instance == null) {
            instance = new GaoDeMapUtils();
        }
        return instance;
    }

    /** 开始一次定位，结果交给 listener；之前的客户端先销毁 */
    public void initLocation(Context context, AMapLocationListener listener) {
        destroy();
        // The application context keeps the client from holding on to the calling Activity after
        // it finishes.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(listener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Makes this a single-fix request that reports the latest result, rather than a stream of
        // updates.
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        // Network timeout in milliseconds, 20 seconds here.
        option.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /** 停止定位 */
    public void stopDingWei() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /** 销毁定位客户端 */
    public void destroy() {
        if (mLocationClient != null) {
            // Clearing the field makes a second destroy or stopDingWei a no-op.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
