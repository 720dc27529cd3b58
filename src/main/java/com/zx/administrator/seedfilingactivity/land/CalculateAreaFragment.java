/*
 * Lets the user mark the corners of a land plot on an AMap map, by tapping the map or by taking a
 * one-shot location fix, and shows the enclosed area in square metres and mu. The corners are held
 * in mMathLatLngS, which is shared with the RecyclerView adapter. After a change to it, drawMark
 * redraws the map and mathArea recomputes the area and refreshes the list. The two location
 * buttons set indexLocation before requesting permission and a fix, and onLocationChanged reads it
 * to either append a corner or replace the last one. The host can preload corners through putData
 * and read results back through getAreaPoints, getArea and the address getters.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zx.administrator.seedfilingactivity.Base.MyMath;
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.utils.GaoDeMapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CalculateAreaFragment extends Fragment implements AMapLocationListener {
    private static final String TAG = "CalculateAreaFragment";
    public static final String bundle_Area = "bundle_Area";
    public static final String bundle_pointList = "bundle_pointList";
    private MapView mMapView;
    private AMap aMap;
    private LocationsAdapter mLocationsAdapter;
    /**
     * Shows the current area, written only by mathArea.
     */
    TextView tv5;
    /**
     * The same list instance is handed to the adapter, so it lives on the fragment and survives a
     * destroyed and recreated view.
     */
    private LinkedList<LatLng> mMathLatLngS = new LinkedList<>();
    /**
     * Square metres and mu, each rounded to four decimals by mathFourPoint and reset to 0 when
     * there are no corners.
     */
    private double area_m,area_mu;
    /**
     * Filled from location fixes or set by the host, and null until one of those happens.
     */
    private String LandAddstr,LandRegionId;

    /**
     * 保留4位小数
     * @param number
     * @return
     */
    public static double mathFourPoint(double number ){
        // Stays 0.0 when rounding fails.
        Double result = 0.00;
        try {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, and the
            // catch then returns 0.0. Otherwise the exact binary value is rounded half-up to four
            // places, e.g. 1.23456 becomes 1.2346.
            BigDecimal decimal = new BigDecimal(number);
            BigDecimal rounded = decimal.setScale(4, BigDecimal.ROUND_HALF_UP);
            result = rounded.doubleValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.i(TAG, "mathFourPoint: =====");
        }
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculate_area, container, false);
        tv5 = (TextView) view.findViewById(R.id.tv_5);
        RecyclerView rvLocations = (RecyclerView) view.findViewById(R.id.rv_location);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLocations.setLayoutManager(linearLayoutManager);
        mLocationsAdapter = new LocationsAdapter(getActivity());
        rvLocations.setAdapter(mLocationsAdapter);
        // Passes the shared corner list itself, so later changes to mMathLatLngS show up in the
        // list view when the adapter is refreshed.
        mLocationsAdapter.setData(mMathLatLngS);
        initLocation(savedInstanceState, view);
        view.findViewById(R.id.btn_add_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be set before the request, because onLocationChanged reads it later
                // to decide what to do with the fix.
                indexLocation = Point_Add_Tag;
                startGetLocation("-1");
            }
        });
        view.findViewById(R.id.btn_refrehs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh replaces the last corner with the new fix instead of adding one.
                indexLocation = Point_Refresh_Tag;
                startGetLocation("-1");
            }
        });
        view.findViewById(R.id.btn_del_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from an empty list is skipped, but the area and map are still
                // recomputed, which leaves them empty.
                if (mMathLatLngS != null && mMathLatLngS.size() > 0) {
                    mMathLatLngS.remove(mMathLatLngS.size() - 1);
                }
                mathArea(mMathLatLngS);
                drawMark(mMathLatLngS);
            }
        });
        view.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mathArea then zeroes the area and refreshes the adapter, and the map is cleared
                // directly here rather than through drawMark.
                mMathLatLngS.clear();
                mathArea(mMathLatLngS);
                mLocationsAdapter.notifyDataSetChanged();
                if (aMap != null) {
                    aMap.clear();
                }
            }
        });
        return view;
    }

    private void initLocation(Bundle savedInstanceState, View view) {
        mMapView = (MapView) view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // A recreated view brings a new MapView, whose map replaces the one of the destroyed view.
        if (aMap != mMapView.getMap()) {
            aMap = mMapView.getMap();
            // The zoom is applied only when a view's map is first obtained.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap adds a corner at the touched point without any location fix.
                mMathLatLngS.add(latLng);
                drawMark(mMathLatLngS);
                mathArea(mMathLatLngS);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws corners that are already in the list, from putData or from an earlier view, as
        // soon as the new map exists.
        drawMark(mMathLatLngS);
        mathArea(mMathLatLngS);
    }

    private void initLocation() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list of corners is kept, but the map view goes with the fragment's view and is
        // rebuilt in onCreateView.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();// 必须要写
        mMapView.onResume();// 必须要写
    }

    @Override
    public void onPause() {
        super.onPause();// 必须要写
        mMapView.onPause();// 必须要写
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);// 必须要写
        mMapView.onSaveInstanceState(outState);// 必须要写
    }

    private Bundle arguments;

    /**
     * Asks for coarse location at runtime. Once it is granted, GaoDeMapUtils starts locating with
     * this fragment as listener, so the fix arrives in onLocationChanged. If it is denied, only a
     * toast is shown.
     */
    public void startGetLocation(String tag) {
        Map<String,String> map = new HashMap<>();
        map.put("android.permission.ACCESS_COARSE_LOCATION","定位权限");
        ThisPermission.requestRuntimePermission(getActivity(), map, new PermissionListener() {
            @Override
            public void onGranted() {
                Log.v("DintWEiFanHui", ">>>开始定位");
                GaoDeMapUtils.getInstance().initLocation(getActivity(),CalculateAreaFragment.this);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Toast.makeText(getActivity(),"请先开启定位权限",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stops locating on the first callback, so each button press yields at most one fix.
        GaoDeMapUtils.getInstance().stopDingWei();
        Log.i(TAG, indexLocation +"  onLocationChanged: 123====" + location.getErrorCode());
        // A fix counts only when the error code reports success and neither coordinate is exactly
        // 0.0. Anything else shows a failure toast and leaves the corners unchanged.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
            location.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            location.getLatitude();//获取纬度
            location.getLongitude();//获取经度
            location.getAccuracy();//获取精度信息
            location.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
            location.getCountry();//国家信息
            location.getProvince();//省信息
            location.getCity();//城市信息
            location.getDistrict();//城区信息
            location.getStreet();//街道信息
            location.getStreetNum();//街道门牌号信息
            location.getCityCode();//城市编码
            location.getAdCode();//地区编码
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Log.i(TAG, "onLocationChanged: latitude==" + latitude + "  longitude==" + longitude);
            LatLng latLng = new LatLng(latitude, longitude);

            if(location != null){
                // When both are present, the address set below overwrites the description, so the
                // description is kept only when there is no address.
                String description = location.getDescription();
                if(!TextUtils.isEmpty(description)){
                    LandAddstr = description;
                }
               if(!TextUtils.isEmpty(location.getAdCode())){
                   LandRegionId = location.getAdCode();
               }
                if(!TextUtils.isEmpty(location.getAddress())){
                    LandAddstr = location.getAddress();
                }
            }
            // With neither tag set, as with the field's initial 0, a fix only updates the address
            // fields.
            if (indexLocation == Point_Add_Tag) {
                mMathLatLngS.add(latLng);
                drawMark(mMathLatLngS);
                mathArea(mMathLatLngS);
            } else if (indexLocation == Point_Refresh_Tag) {
                // Replacing the tail keeps the corner count the same. With an empty list the fix
                // becomes the first corner.
                if (mMathLatLngS.size() > 0) {
                    mMathLatLngS.remove(mMathLatLngS.size() - 1);
                    mMathLatLngS.add(latLng);
                } else {
                    mMathLatLngS.add(latLng);
                }
                drawMark(mMathLatLngS);
                mathArea(mMathLatLngS);
            }
        } else {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Negative values, so they cannot be mistaken for a list index.
     */
    private int Point_Add_Tag = -2;
    private int Point_Refresh_Tag = -3;
    /**
     * Written by the button handlers and read in the location callback.
     */
    private volatile int indexLocation;

    /**
     * One or two corners draw a line with start and end markers. Three or more draw a filled
     * polygon with start, end and middle markers. The camera finishes on the last corner, and an
     * empty list only clears the map.
     */
    private void drawMark(List<LatLng> mLatLngS) {
        Log.i(TAG, "drawMark: mLatLngS.size()===" + mLatLngS.size());
        if (mLatLngS == null || mLatLngS.size() == 0) {
            aMap.clear();
            return;
        }
        // One corner gives a start marker, and a line with just that point is added. Two corners
        // give a line with start and end markers.
        if (mLatLngS.size() > 0 && mLatLngS.size() <= 2) {
            aMap.clear();
            aMap.addPolyline(new PolylineOptions().addAll(mLatLngS).
                    width(10).color(Color.argb(255, 1, 1, 1)));
            LatLng latLng;
            MarkerOptions markerOptions = new MarkerOptions();
            latLng = mLatLngS.get(0);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start));
            aMap.addMarker(markerOptions);
            // Each moveCamera pans to a corner, so the view ends on the last corner drawn.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            if(mLatLngS.size() == 2){
                MarkerOptions endMarkerOptions = new MarkerOptions();
                latLng = mLatLngS.get(1);
                endMarkerOptions.position(latLng);
                endMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end));
                aMap.addMarker(endMarkerOptions);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }

        } else {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(mLatLngS);
            polygonOptions.strokeWidth(6) // 多边形的边框
                    .strokeColor(Color.argb(50, 255, 1, 1)) // 边框颜色
                    .fillColor(Color.argb(30, 1, 1, 1));   // 多边形的填充色
            // Clearing after building the options removes the old markers and shape before the new
            // ones are added, so repeated redraws do not stack.
            aMap.clear();
            aMap.addPolygon(polygonOptions);
            for (int i = 0; i < mLatLngS.size(); i++) {
                LatLng latLng;
                MarkerOptions markerOptions = new MarkerOptions();

                latLng = mLatLngS.get(i);
                markerOptions.position(latLng);
                // The first corner gets the start icon and the last gets the end icon. Every
                // corner in between gets the middle marker icon.
                if (i == 0) {
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                } else if (i == mLatLngS.size() - 1) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_pressed));
                }
                aMap.addMarker(markerOptions);
            }
        }

    }

    private void mathArea(List<LatLng> mlist) {
        // No corners means zero area, and the adapter is refreshed so the emptied list shows.
        if (mlist == null || mlist.size() == 0) {
            area_m = area_mu = 0;
            tv5.setText("平方米: " + 0.0 + "\n" + "亩: " + 0.0);
            mLocationsAdapter.notifyDataSetChanged();
            return;
        }
        // calculateArea returns the area in square metres as a float.
        float area = AMapUtils.calculateArea(mlist);
        Log.i(TAG, "mathArea: ====" + area);
        area_m = mathFourPoint(area);
        // 0.0015 converts square metres to mu, e.g. 1000 m² gives 1.5 mu.
        area_mu = mathFourPoint(area * 0.0015);
        tv5.setText("平方米: " + area_m + "\n" + "亩: " + area_mu);
        // Hands the same shared list back to the adapter so its rows match the corners.
        mLocationsAdapter.setData(mMathLatLngS);
    }

    public List<CalculateAreaBean> getAreaPoints() {
        ArrayList<CalculateAreaBean> mlist = new ArrayList<>();
        for (int i = 0; i < mMathLatLngS.size(); i++) {
            CalculateAreaBean calculateAreaBean = new CalculateAreaBean();
            // Index and coordinates are stored as strings, and putData parses them back with
            // MyMath.stringToDouble, so the two must stay in step.
            calculateAreaBean.setAreaIndex(i + "");
            LatLng value = mMathLatLngS.get(i);
            calculateAreaBean.setLatitude(value.latitude + "");
            calculateAreaBean.setLongitude(value.longitude + "");
            mlist.add(calculateAreaBean);
        }
        return mlist;
    }
    public String  getArea(){
        // The rounded square-metre value as text, e.g. "1234.5678", or "0.0" when there are no
        // corners.
        return area_m+"";
    }

    public String getLandRegionId() {
        return LandRegionId;
    }

    public void setLandRegionId(String landRegionId) {
        LandRegionId = landRegionId;
    }

    public String getLandAddstr() {
        return LandAddstr;
    }

    public void setLandAddstr(String landAddstr) {
        LandAddstr = landAddstr;
    }

    public void putData(Bundle bundle) {
        // Points are appended to any corners already held, not swapped in. Called before the view
        // exists, they are drawn by onViewCreated. Otherwise they appear at the next redraw.
        arguments = bundle;
        if (arguments != null) {
            // Expects the list that getAreaPoints builds, stored under bundle_pointList. A missing
            // entry adds nothing.
            ArrayList<CalculateAreaBean> pointList = (ArrayList<CalculateAreaBean>) arguments.getSerializable(bundle_pointList);
            for (int i = 0; pointList != null && i < pointList.size(); i++) {
                CalculateAreaBean calculateAreaBean = pointList.get(i);
                // Converts the stored latitude and longitude strings back into doubles to rebuild
                // each corner.
                mMathLatLngS.add(new LatLng(MyMath.stringToDouble(calculateAreaBean.getLatitude()), MyMath.stringToDouble(calculateAreaBean.getLongitude())));
            }
        }
    }
}
