// Stand-in for AMap's com.amap.api.maps.AMapUtils (not served on Maven Central): the area of a
// lat/lng polygon on a sphere of the WGS84 equatorial radius.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Square metres enclosed by the points in order (closed back to the first); 0 below three points. */
    public static float calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return 0f;
        }
        // 球面多边形面积：各边与极点组成的三角形面积之和
        double total = 0;
        LatLng prev = points.get(points.size() - 1);
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        double prevLng = Math.toRadians(prev.longitude);
        for (LatLng p : points) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(p.latitude)) / 2);
            double lng = Math.toRadians(p.longitude);
            double t = tanLat * prevTanLat;
            double dLng = lng - prevLng;
            total += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prevTanLat = tanLat;
            prevLng = lng;
        }
        return (float) Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }
}
