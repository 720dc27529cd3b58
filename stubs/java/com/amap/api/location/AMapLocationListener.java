// Stand-in for AMap's location SDK listener com.amap.api.location.AMapLocationListener (not served on Maven Central).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
