// Stand-in for AMap's com.amap.api.maps.CameraUpdate (not served on Maven Central): a camera move,
// a new target and/or a new zoom (null or NaN leaves that part as it is).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
