// Stand-in for AMap's com.amap.api.maps.model.Polyline (not served on Maven Central): a line added
// to the map.
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
