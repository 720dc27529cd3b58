// Stand-in for AMap's com.amap.api.maps.UiSettings (not served on Maven Central): the map's control
// switches.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
