/*
 * Shows a map and marks the device's position once. onCreate gives the saved state to the MapView,
 * takes its AMap, and asks GaoDeMapUtils to start locating with this activity as the listener. The
 * location callback stops locating through destroy(). On success it then drops a marker and
 * centres the camera there at zoom 14. The MapView's resume, pause and destroy calls follow the
 * activity's own lifecycle.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.utils.GaoDeMapUtils;

//显示地图
public class MyMapActivity extends AppCompatActivity implements AMapLocationListener {
    private String TAG = "MyMapActivity";
    private MapView aMapView;
    private AMap aMap;
    private Marker locationMarker;
    private LatLng lp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
        aMapView = (MapView) findViewById(R.id.myMapView);
        // The MapView must get onCreate with the saved state before getMap is called in init.
        aMapView.onCreate(savedInstanceState);
        init();
        initView();
    }

    private void init() {
        // Fetches the map only once, even if init runs again.
        if (aMap == null) {
            aMap = aMapView.getMap();
        }
        setDingWei();
    }

    //定位
    private void setDingWei() {
        //初始化定位
        GaoDeMapUtils.getInstance().initLocation(this, this);
        //设置定位Button
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        //默认为false，设置为true表示启动显示定位蓝点，false不启动显示定位蓝点，并进入地图定位模式。
        aMap.setMyLocationEnabled(false);
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        aMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMapView.onDestroy();
        // Releases the location helper along with the map.
        GaoDeMapUtils.getInstance().destroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.v(TAG, ">>" + aMapLocation.getLatitude() + ":" + aMapLocation.getLongitude());
        GaoDeMapUtils.getInstance().destroy();
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lp = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Anchor (0.5, 0.5) centres the icon on the point instead of hanging it from its
            // bottom edge.
            locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.point4)))
                    .position(new LatLng(lp.latitude, lp.longitude)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lp.latitude, lp.longitude), 14));
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }
}
