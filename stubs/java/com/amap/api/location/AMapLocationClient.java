// Stand-in for AMap's com.amap.api.location.AMapLocationClient (a vendor location service, not served
// on Maven Central): each startLocation reports one fix, the device's last known location (GPS, then
// network, then passive provider) with address fields from android.location.Geocoder where it answers,
// or an error code when there is none. The result is delivered on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Unlike the real client, which asks AMap's location service and by default keeps reporting at an
 * interval until stopLocation, startLocation here reads the device's last known fix once,
 * synchronously, and posts a single result to the main looper; stopLocation only drops that
 * pending post.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation result = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    break;
                }
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            return error;
        }
        if (fix == null) {
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            error.setErrorInfo("定位失败，没有可用的位置");
            return error;
        }
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> list = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    fill(location, list.get(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                // 没有地址时只报坐标
            }
        }
        return location;
    }

    private static void fill(AMapLocation location, Address a) {
        if (a.getCountryName() != null) location.setCountry(a.getCountryName());
        if (a.getAdminArea() != null) location.setProvince(a.getAdminArea());
        if (a.getLocality() != null) location.setCity(a.getLocality());
        if (a.getSubLocality() != null) location.setDistrict(a.getSubLocality());
        if (a.getThoroughfare() != null) location.setStreet(a.getThoroughfare());
        if (a.getSubThoroughfare() != null) {
            location.setStreetNum(a.getSubThoroughfare());
        } else if (a.getFeatureName() != null) {
            location.setStreetNum(a.getFeatureName());
        }
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
            location.setAddress(a.getAddressLine(0));
        }
    }
}
