// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (not served on Maven Central).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Only three of the real factory's methods exist here.
 */
public class CameraUpdateFactory {
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
