// Stand-in for AMap's com.amap.api.maps.model.Polygon (not served on Maven Central): an area added
// to the map.
package com.amap.api.maps.model;

public class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
