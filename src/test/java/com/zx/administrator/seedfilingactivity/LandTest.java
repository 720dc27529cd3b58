/*
 * Robolectric tests for the land-plot screens: the plot list, the add, edit and show modes of the
 * plot detail screen with its photos and map corners, the stand-alone area screen, and the
 * my-location map. openList logs in, can store a plot through the land endpoint, then walks from
 * the main screen to the list and keeps its controller in listCtl. backToList needs that
 * controller later, so it only works after openList in the same test. The cell and list helpers
 * idle the main looper before reading RecyclerView rows. fix sets the GPS location that the
 * location buttons read. Each test checks the screens against the plots held in backend.lands.
 */
package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.MyMapActivity;
import com.zx.administrator.seedfilingactivity.fragment.AreaTempActivity;
import com.zx.administrator.seedfilingactivity.land.ImageSelectCache;
import com.zx.administrator.seedfilingactivity.land.ImgShowDetailActivity;
import com.zx.administrator.seedfilingactivity.land.LandBean;
import com.zx.administrator.seedfilingactivity.land.LandDetailActivity;
import com.zx.administrator.seedfilingactivity.land.LandListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J31–J34: land plots, their photos, the area measured on the map, and my location on a map. */
public class LandTest extends AppTest {
    /** A square of 0.01° by 0.01° near the equator (a fix on a zero coordinate counts as failed): about 1 239 202 m². */
    private static final String SQUARE = "[{\"AreaIndex\":\"0\",\"Latitude\":\"0.01\",\"Longitude\":\"0.01\"},"
            + "{\"AreaIndex\":\"1\",\"Latitude\":\"0.01\",\"Longitude\":\"0.02\"},"
            + "{\"AreaIndex\":\"2\",\"Latitude\":\"0.02\",\"Longitude\":\"0.02\"},"
            + "{\"AreaIndex\":\"3\",\"Latitude\":\"0.02\",\"Longitude\":\"0.01\"}]";
    /**
     * Set by openList and driven by backToList, so backToList can only follow an openList call in
     * the same test.
     */
    private ActivityController<LandListActivity> listCtl;

    /** Logs in, stores a plot (name, area, image paths, corners[, region, address]) as another client would, opens 我的地块管理. */
    private LandListActivity openList(String... plot) throws Exception {
        me = logIn("lander");
        // With no arguments nothing is posted and the list opens empty, which j32 relies on for
        // its "暂无数据" toast.
        if (plot.length > 0) {
            // plot[0] is the name, [1] the area in m², [2] comma-separated image paths and [3] the
            // corner JSON; region [4] and address [5] are read together once more than four values
            // are given, so callers pass either four values or six.
            post("/NewAPI/LandAddOrUpdate.ashx", "UserID", me.getString("UserID"), "LandRegionID", "", "Type", "1", "LandName", plot[0],
                    "BeiAnTimes", "", "LRegionId", plot.length > 4 ? plot[4] : "", "LandAddstr", plot.length > 4 ? plot[5] : "", "LandArea", plot[1],
                    "mTime", "2024-05-01 10:00:00", "ImageUrls", plot[2], "LocationJson", plot[3]);
        }
        // Logging in leads to MainActivity; its "我" tab holds the entry to the land list.
        MainActivity main = next(start(LoginActivity.class), MainActivity.class);
        click(main, R.id.linearLayout_main_wo);
        click(main, R.id.ll_my_land);
        // The controller is kept so backToList can later take the same instance through its
        // lifecycle again.
        listCtl = nextController(main, LandListActivity.class);
        // The list has finished loading once the refresh spinner stops; rows read before that
        // could be missing.
        waitFor(() -> !((SwipeRefreshLayout) listCtl.get().findViewById(R.id.refresh)).isRefreshing());
        return listCtl.get();
    }

    /** The list screen comes back to the front (onStart reloads). */
    private LandListActivity backToList() {
        // Pausing and stopping before restart takes the activity through onRestart and onStart, as
        // if another screen had covered it and closed.
        listCtl.pause().stop().restart().resume();
        waitFor(() -> !((SwipeRefreshLayout) listCtl.get().findViewById(R.id.refresh)).isRefreshing());
        return listCtl.get();
    }

    private static RecyclerView list(Activity a, int id) {
        // Idling first runs pending adapter updates and layout, so row views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(id);
    }

    private static View cell(Activity a, int listId, int position, int viewId) {
        // findViewByPosition returns null for a row that is not laid out, so position must be a
        // row on screen.
        return list(a, listId).getLayoutManager().findViewByPosition(position).findViewById(viewId);
    }

    private static String cellText(Activity a, int listId, int position, int viewId) {
        return ((TextView) cell(a, listId, position, viewId)).getText().toString();
    }

    private static void touch(View v, float x, float y) {
        // A down and an up at the same point 10 ms apart make a tap; x and y are relative to the
        // view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs whatever the tap posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "type" extra tells the detail screen its mode; the tests show 1 from the top add button,
     * 2 from 编辑 and 3 from the row itself (show). A missing extra reads as 0 and fails the check.
     */
    private static Intent started(Activity from, int type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(LandDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getIntExtra("type", 0));
        return i;
    }

    /** Picks item 0 (camera) or 1 (gallery) in the photo dialog and answers the started picker with a JPEG. */
    private static void addPhoto(Activity a, int item) throws Exception {
        // The last cell of the photo row is the add tile, so count - 1 hits it whatever number of
        // photos is already there.
        RecyclerView rv = list(a, R.id.rv_img);
        cell(a, R.id.rv_img, rv.getAdapter().getItemCount() - 1, R.id.iv_item).performClick();
        if (item == 0) {
            // The camera path goes through the base class's takePhoto with a 40 × 30 picture and
            // needs no dialog click here.
            takePhoto(a, 40, 30);
            return;
        }
        // Item 1 in the photo dialog is the gallery, which must start an ACTION_PICK intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picked image comes back as a file URI to a 40 × 30 JPEG written in the app's cache
        // directory.
        Intent result = new Intent().setData(Uri.fromFile(jpeg(new File(a.getCacheDir(), "gallery.jpg"), 40, 30)));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
    }

    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's last known location is set; it stays until the next fix call
        // replaces it.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The shown area as {m², mu}, read from "平方米: X\n亩: Y". */
    private static double[] area(Activity a) {
        String[] lines = text(a, R.id.tv_5).split("\n");
        // "平方米: " is five characters and "亩: " three, so the substrings start at the numbers; for
        // "平方米: 2000.0" the first value is 2000.0.
        return new double[]{Double.parseDouble(lines[0].substring(5)), Double.parseDouble(lines[1].substring(3))};
    }

    /** The corner list as "lng/lat" rows. */
    private static String corners(Activity a) {
        StringBuilder sb = new StringBuilder();
        // tv1 holds the longitude and tv2 the latitude; a corner stored with Latitude 0.01 and
        // Longitude 0.02 reads "0.02/0.01".
        for (int i = 0; i < list(a, R.id.rv_location).getAdapter().getItemCount(); i++) {
            sb.append(cellText(a, R.id.rv_location, i, R.id.tv1)).append('/').append(cellText(a, R.id.rv_location, i, R.id.tv2)).append(' ');
        }
        // trim drops the trailing space; an empty list gives "".
        return sb.toString().trim();
    }

    private static int markers(Activity a) {
        // Counts the markers on the detail map; in these tests there is one per corner, so three
        // taps give 3.
        return ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers().size();
    }

    private static void grantLocation() {
        // Grants both permissions at application level, which the screens then see as already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private JsonObject onlyLand() {
        // Asserting a single stored plot also shows that saving an edit updated the plot instead
        // of adding one.
        assertEquals(1, backend.lands.size());
        return backend.lands.get(0);
    }

    @Test
    public void j31_plotListShowsAreaTimeAndPhotosAndOpensEditsAndDeletes() throws Exception {
        // One stored plot of 2000 m² with two image paths and no corners.
        LandListActivity list = openList("东地", "2000", "/upload/land/a.jpg,/upload/land/b.jpg", "[]");
        assertEquals("地块：东地", cellText(list, R.id.rv, 0, R.id.tv_land_name));
        // The mu figure is m² × 0.0015: 2000 × 0.0015 = 3.0.
        assertEquals("面积：2000 平方米  3.0 亩", cellText(list, R.id.rv, 0, R.id.tv_area));
        assertEquals("测量时间：2024-05-01 10:00:00", cellText(list, R.id.rv, 0, R.id.tv_time));
        RecyclerView photos = (RecyclerView) cell(list, R.id.rv, 0, R.id.rv_son);
        // Two image paths give three items in the row's photo strip; j32 sees the same count plus
        // one with a single image.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(list, R.id.rv, 0, R.id.item_adapter_land_view).getVisibility());

        // Both the row body and a tap inside its map container open the plot in show mode (3); 编辑
        // opens edit mode (2) and the top button add mode (1).
        cell(list, R.id.rv, 0, R.id.ll_show).performClick();
        assertEquals("东地", ((LandBean) started(list, 3).getSerializableExtra("data")).getLandName());
        touch(cell(list, R.id.rv, 0, R.id.frameLayout_container), 20, 20);
        started(list, 3);
        cell(list, R.id.rv, 0, R.id.tv_edit).performClick();
        started(list, 2);
        click(list, R.id.every_top_bt1);
        started(list, 1);

        // Deleting asks first, with the plot name in the title; only the positive button sends the
        // delete.
        cell(list, R.id.rv, 0, R.id.tv_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除地块：东地", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast marks the end of the delete call, so the stored plots are checked only after
        // it.
        waitForToast("删除成功");
        assertTrue(backend.lands.isEmpty());
        // The adapter still reports one item after the only plot is gone.
        assertEquals(1, list(list, R.id.rv).getAdapter().getItemCount());
    }

    @Test
    public void j32_addPlotWithPhotosDeleteOneViewOneAndSave() throws Exception {
        LandListActivity list = openList();
        // An empty list is reported with a toast instead of rows.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        click(list, R.id.every_top_bt1);
        LandDetailActivity detail = next(list, LandDetailActivity.class);
        // Saving without a name is refused with a toast, and nothing reaches the stored plots.
        click(detail, R.id.btn_save);
        assertEquals("请填写地块名称", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.lands.isEmpty());
        type(detail, R.id.et_landName, "西地");

        // The photo row starts with only the add tile; each added photo adds one item, first 2,
        // then 3.
        RecyclerView rv = list(detail, R.id.rv_img);
        addPhoto(detail, 0);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        addPhoto(detail, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Each picked photo is uploaded when it is added; the toast reports the last upload.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // long press on the trailing add tile (one past the images) enters delete mode
        cell(detail, R.id.rv_img, 2, R.id.iv_item).performLongClick();
        // Delete mode shows the delete bar and a checkbox on each photo.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.VISIBLE, cell(detail, R.id.rv_img, 0, R.id.cb).getVisibility());
        // In delete mode a click on a photo ticks it; 删除 then removes the ticked photo, leaving
        // one photo and the add tile.
        cell(detail, R.id.rv_img, 0, R.id.iv_item).performClick();
        click(detail, R.id.btn_delete);
        assertEquals(2, rv.getAdapter().getItemCount());

        // With delete mode over, a click on a photo opens it full size.
        cell(detail, R.id.rv_img, 0, R.id.iv_item).performClick();
        ImgShowDetailActivity show = next(detail, ImgShowDetailActivity.class);
        assertEquals("照片详情", text(show, R.id.every_top_title));
        String shown = ((ImageSelectCache) show.getIntent().getSerializableExtra("data")).getFPhotoUrl();
        // The shown URL is the server address followed by the stored path, which starts with
        // "/upload/".
        assertTrue(shown, shown.startsWith("http://203.0.113.10:8016/upload/"));

        click(detail, R.id.btn_save);
        waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject land = onlyLand();
        assertEquals("西地", land.get("LandName").getAsString());
        assertEquals(1, land.getAsJsonArray("Images").size());
        String path = land.getAsJsonArray("Images").get(0).getAsJsonObject().get("FPhotoUrl").getAsString();
        // The saved image path is the shown URL without its server part.
        assertEquals(shown.substring("http://203.0.113.10:8016".length()), path);
        assertEquals((byte) 0xFF, backend.files.get(path)[0]); // the compressed JPEG went up as Base64

        list = backToList();
        assertEquals("地块：西地", cellText(list, R.id.rv, 0, R.id.tv_land_name));
        // One saved image gives two items in the list row, one more than the image count, as in
        // j31.
        assertEquals(2, ((RecyclerView) cell(list, R.id.rv, 0, R.id.rv_son)).getAdapter().getItemCount());
    }

    /** A photo added while delete mode is on can be ticked too; 删除 closes the bar, so no second press takes another photo. */
    @Test
    public void photoAddedInDeleteModeIsDeletedAndTheBarCloses() throws Exception {
        LandListActivity list = openList();
        click(list, R.id.every_top_bt1);
        LandDetailActivity detail = next(list, LandDetailActivity.class);
        RecyclerView rv = list(detail, R.id.rv_img);
        // One photo: the row holds it and the add tile.
        addPhoto(detail, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // A long press on the photo turns delete mode on before the second photo is added.
        cell(detail, R.id.rv_img, 0, R.id.iv_item).performLongClick();
        addPhoto(detail, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Ticks only the photo added while delete mode was on.
        cell(detail, R.id.rv_img, 1, R.id.iv_item).performClick();
        click(detail, R.id.btn_delete);
        assertEquals(2, rv.getAdapter().getItemCount());
        // After 删除 the bar is gone, so the screen is out of delete mode.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_delete).getVisibility());
    }

    /** Renaming a plot keeps the address and region it was stored with. */
    @Test
    public void editKeepsThePlotsAddressAndRegion() throws Exception {
        // Six values: area "0.0", no images, no corners, then a region id and an address.
        LandListActivity list = openList("东地", "0.0", "", "[]", "410105", "郑州市金水区");
        cell(list, R.id.rv, 0, R.id.tv_edit).performClick();
        LandDetailActivity edit = next(list, LandDetailActivity.class);
        // Only the name changes; the saved plot must still carry the region and address it was
        // loaded with.
        type(edit, R.id.et_landName, "东地二");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        JsonObject land = onlyLand();
        assertEquals("东地二", land.get("LandName").getAsString());
        assertEquals("郑州市金水区", land.get("LandAddstr").getAsString());
        assertEquals("410105", land.get("LRegionId").getAsString());
    }

    @Test
    public void j33_measureByTapAndFixThenClearTheCornersOfTheSavedPlot() throws Exception {
        LandListActivity list = openList();
        click(list, R.id.every_top_bt1);
        LandDetailActivity detail = next(list, LandDetailActivity.class);
        type(detail, R.id.et_landName, "南地");
        MapView map = detail.findViewById(R.id.map);
        // Each tap on the map adds a corner. Two corners have no area, so the value stays 0 until
        // the third tap.
        touch(map, 60, 60);
        touch(map, 260, 60);
        assertEquals(0.0, area(detail)[0], 0);
        touch(map, 260, 260);
        assertEquals(3, markers(detail));
        double[] tapped = area(detail);
        assertTrue(tapped[0] > 100);
        // The mu value is the m² value × 0.0015, to within 0.001.
        assertEquals(tapped[0] * 0.0015, tapped[1], 0.001);

        // a location fix: the permission is asked, the system's answer goes back through the screen
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // The fix is set before the button is pressed, so the corner added after permission is
        // granted lands on these coordinates.
        fix(39.9051, 116.4061);
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};
        click(detail, R.id.btn_add_point);
        // The permission request uses request code 1, and the result is fed back with that code.
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        detail.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal adds no corner and asks the user to turn location on.
        assertEquals("请先开启定位权限", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.btn_add_point);
        grantLocation();
        // Granting the permission and then answering the request adds the fix as a fourth corner.
        detail.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> markers(detail) == 4);
        assertTrue(corners(detail).endsWith(" 116.4061/39.9051"));

        fix(39.9049, 116.4059);
        // btn_refrehs replaces the last corner with the new fix instead of adding one; the count
        // stays 4.
        click(detail, R.id.btn_refrehs);
        waitFor(() -> corners(detail).endsWith(" 116.4059/39.9049"));
        assertEquals(4, list(detail, R.id.rv_location).getAdapter().getItemCount());
        click(detail, R.id.btn_del_one);
        assertEquals(3, list(detail, R.id.rv_location).getAdapter().getItemCount());
        // Removing the fix corner brings the area back exactly to the three-tap value, so the area
        // follows the corners alone.
        assertEquals(tapped[0], area(detail)[0], 0);
        String shown = corners(detail);

        click(detail, R.id.btn_save);
        waitFor(detail::isFinishing);
        JsonObject land = onlyLand();
        // The area is saved as the same number that was shown, written as a Java double string.
        assertEquals(String.valueOf(tapped[0]), land.get("LandArea").getAsString());
        StringBuilder saved = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            JsonObject c = land.getAsJsonArray("Locations").get(i).getAsJsonObject();
            // Corners are saved with AreaIndex 0, 1, 2 in the order shown on screen.
            assertEquals(String.valueOf(i), c.get("AreaIndex").getAsString());
            saved.append(c.get("Longitude").getAsString()).append('/').append(c.get("Latitude").getAsString()).append(' ');
        }
        assertEquals(shown, saved.toString().trim());

        // edit the plot: its corners come back; clearing them leaves no area, shown or saved
        list = backToList();
        cell(list, R.id.rv, 0, R.id.tv_edit).performClick();
        LandDetailActivity edit = next(list, LandDetailActivity.class);
        assertEquals(shown, corners(edit));
        assertEquals(tapped[0], area(edit)[0], 0);
        // btn_del clears every corner at once; with none left the area is 0 m² and 0 mu.
        click(edit, R.id.btn_del);
        assertEquals("", corners(edit));
        assertEquals(0, markers(edit));
        assertEquals(0.0, area(edit)[0], 0);
        assertEquals(0.0, area(edit)[1], 0);
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        land = onlyLand();
        assertEquals("南地", land.get("LandName").getAsString());
        // The cleared plot is saved with area "0.0" and an empty Locations array, keeping its
        // name.
        assertEquals("0.0", land.get("LandArea").getAsString());
        assertEquals(0, land.getAsJsonArray("Locations").size());
    }

    @Test
    public void j34_myMapMarksTheFix() {
        grantLocation();
        // Permission and fix are both set before the screen starts, so it can place its marker
        // when it opens.
        fix(34.7466, 113.6253);
        MyMapActivity map = start(MyMapActivity.class);
        // Idling lets whatever the screen posted on start run before the markers are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> marks = ((MapView) map.findViewById(R.id.myMapView)).getMap().getMapScreenMarkers();
        assertEquals(1, marks.size());
        assertEquals(34.7466, marks.get(0).getPosition().latitude, 0);
        assertEquals(113.6253, marks.get(0).getPosition().longitude, 0);
    }

    /** Plot type 3 (show) of a known square: its area through the app's area code, mu, corner order, no editing. */
    @Test
    public void knownSquareShownReadOnlyWithAreaInSquareMetresAndMu() throws Exception {
        // The stored area 1234.56789 does not match the corners, so the list and the detail screen
        // can be told apart.
        LandListActivity list = openList("北地", "1234.56789", "/upload/land/a.jpg", SQUARE);
        // The list uses the stored area: 1234.56789 × 0.0015 = 1.85185…, shown rounded to four
        // places as 1.8519.
        assertEquals("面积：1234.56789 平方米  1.8519 亩", cellText(list, R.id.rv, 0, R.id.tv_area));
        cell(list, R.id.rv, 0, R.id.ll_show).performClick();
        LandDetailActivity show = next(list, LandDetailActivity.class);
        assertEquals("北地", text(show, R.id.et_landName));
        // Show mode hides save, makes the name not editable, hides the add tile and ignores a long
        // press.
        assertEquals(View.GONE, show.findViewById(R.id.btn_save).getVisibility());
        assertFalse(show.findViewById(R.id.et_landName).isFocusableInTouchMode());
        assertEquals(View.GONE, cell(show, R.id.rv_img, 1, R.id.iv_item).getVisibility());
        cell(show, R.id.rv_img, 0, R.id.iv_item).performLongClick();
        assertEquals(View.GONE, show.findViewById(R.id.ll_delete).getVisibility());

        double[] a = area(show);
        // The detail screen works the area out from the four corners, about 1 239 202 m², not from
        // the stored 1234.56789.
        assertEquals(1239202, a[0], 50);
        assertEquals(a[0] * 0.0015, a[1], 0.0001);
        assertEquals("0.01/0.01 0.02/0.01 0.02/0.02 0.01/0.02", corners(show));
        assertEquals(4, markers(show));
    }

    /** AreaTempActivity on its own: no fix fails; corners keep the order taken, and the area follows it. */
    @Test
    public void areaOnItsOwnFollowsCornerOrder() {
        grantLocation();
        AreaTempActivity temp = start(AreaTempActivity.class);
        click(temp, R.id.btn_add_point);
        // Without any fix, adding a corner fails with a toast and the list stays empty.
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", corners(temp));
        // Each pair is {latitude, longitude} in the order the corners are taken; corners() shows
        // them as longitude/latitude.
        double[][] square = {{0.01, 0.01}, {0.01, 0.02}, {0.02, 0.02}, {0.02, 0.01}};
        for (double[] c : square) {
            fix(c[0], c[1]);
            click(temp, R.id.btn_add_point);
        }
        assertEquals("0.01/0.01 0.02/0.01 0.02/0.02 0.01/0.02", corners(temp));
        assertEquals(1239202, area(temp)[0], 50);
        // The last two corners are removed and added back in swapped order.
        click(temp, R.id.btn_del_one);
        click(temp, R.id.btn_del_one);
        fix(0.02, 0.01);
        click(temp, R.id.btn_add_point);
        fix(0.02, 0.02);
        click(temp, R.id.btn_add_point);
        // The corners now trace a path that crosses itself, and the area falls under 1000 m². The
        // area therefore depends on the order the corners were taken, not just on which corners
        // there are.
        assertEquals("0.01/0.01 0.02/0.01 0.01/0.02 0.02/0.02", corners(temp));
        assertTrue(area(temp)[0] < 1000);
    }
}
