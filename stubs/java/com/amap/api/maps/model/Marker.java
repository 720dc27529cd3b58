// Stand-in for AMap's com.amap.api.maps.model.Marker (not served on Maven Central): a marker added
// to the map.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
