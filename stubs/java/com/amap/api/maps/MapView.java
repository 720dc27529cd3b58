// Stand-in for AMap's com.amap.api.maps.MapView (a map renderer, not served on Maven Central): a plain
// FrameLayout holding an AMap; it draws no tiles, and turns a tap into the LatLng under the finger
// (Web Mercator, 256 px tiles, around the camera target at the view's centre) for OnMapClickListener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(toLatLng(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f));
        }
        return true;
    }

    /** Pixel offset from the centre to degrees: 360 / (256 * 2^zoom) per pixel east, shrunk by cos(lat) north. */
    private LatLng toLatLng(float dx, float dy) {
        double degPerPx = 360.0 / (256 * Math.pow(2, map.zoom));
        LatLng t = map.target;
        double lat = t.latitude - dy * degPerPx * Math.cos(Math.toRadians(t.latitude));
        return new LatLng(Math.max(-85, Math.min(85, lat)), t.longitude + dx * degPerPx);
    }
}
