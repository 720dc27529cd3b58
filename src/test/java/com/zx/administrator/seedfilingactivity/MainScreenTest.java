/*
 * Robolectric tests that start the main screen through the login screen for a user logged in with
 * the shared helpers, then check it through its views, dialogs, started intents and the records
 * the backend keeps. Tab switching is read from which fragment is not hidden and which tab
 * background carries the marked colour. The filing tiles are driven by a stored list of four
 * booleans, changed with the same update call the app makes. The store-front photo and shop
 * location flows feed fake camera, gallery and GPS results back to the activity and check what
 * reached the backend and the stored user.
 */
package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.activity.BAZXXActivity;
import com.zx.administrator.seedfilingactivity.activity.BranchManagerActivity_1;
import com.zx.administrator.seedfilingactivity.activity.DontPackingActivity;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.ProductionActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedSaleActivity;
import com.zx.administrator.seedfilingactivity.fragment.MyFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordFastFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import javax.imageio.ImageIO;

/** J7–J10: the main screen, the home tab's filing tiles, the store-front photo and the shop location. */
public class MainScreenTest extends AppTest {
    /**
     * Order is home, list, quick, me; tests index it both to click a tab and to check its mark,
     * and the fragment array in the first test follows the same order.
     */
    private static final int[] TABS = {R.id.linearLayout_main_shouye, R.id.linearLayout_main_liebiao,
            R.id.linearLayout_main_kuaisu, R.id.linearLayout_main_wo};

    /** The logged-in start, with the permissions MainActivity asks for granted. */
    private MainActivity openMain() {
        // Granted before the start so the activity's permission checks pass for camera, location
        // and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each call starts the login screen again and returns the main screen it goes on to, so a
        // test can get a fresh main activity more than once.
        return next(start(LoginActivity.class), MainActivity.class);
    }

    /** Changes the filing types as the app's FilingUserUpdate call does and stores the answer. */
    private void setAuthorizations(JSONObject user, String value) throws Exception {
        // Content is four comma-separated booleans; the tests read them in tile order production
        // (ll_4), not repacked (ll_3), consignment (ll_2), branch (ll_1).
        JSONObject r = post("/NewAPI/FilingUserUpdate.ashx", "UserID", user.getString("UserID"),
                "UserInfoID", user.getString("UserInfoID"), "Type", "UserAuthorizations", "Content", value);
        // Clearing the stored users first leaves the answer as the only User that getUser can
        // read.
        DataSupport.deleteAll(User.class);
        MyMethod.ChangeUserDate(r);
    }

    /**
     * Finds the backend's record by UserID; a missing user ends the test with an AssertionError
     * instead of a null.
     */
    private JsonObject backendUser(JSONObject user) throws Exception {
        for (JsonObject u : backend.users) {
            if (u.get("UserID").getAsString().equals(user.getString("UserID"))) return u;
        }
        throw new AssertionError("no user");
    }

    /**
     * Returns the class of the single visible fragment, or null if all are hidden; a second
     * visible fragment fails the test.
     */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /**
     * Exactly the given tab must have the marked colour; every tab background has to be a
     * ColorDrawable or the cast throws.
     */
    private static void assertMarked(MainActivity main, int tab) {
        int marked = main.getResources().getColor(R.color.bt_cz_select_d);
        for (int t : TABS) {
            assertEquals(t == tab, ((ColorDrawable) main.findViewById(t).getBackground()).getColor() == marked);
        }
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Shown dialogs build up over the test, so this counts every AlertDialog with that title shown
     * so far.
     */
    private static int countDialogs(String title) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) n++;
        }
        return n;
    }

    /** The home tab's 请上传门头照 prompt, shown half a second after the start. */
    private static AlertDialog storePhotoPrompt() {
        // Moves the main looper's clock on by the prompt's delay so the posted dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog prompt = latestDialog();
        assertEquals("请上传门头照", String.valueOf(shadowOf(prompt).getTitle()));
        return prompt;
    }

    @Test
    public void j7_tabsSwitchBackKeyAsksAndASavedFilingJumpsToTheList() throws Exception {
        logIn("j7main");
        MainActivity main = openMain();
        // The first start posts one download count.
        waitFor(() -> backend.downloadCount == 1);
        assertEquals(RecordFragment.class, shownTab(main));
        assertMarked(main, TABS[0]);
        Class<?>[] tabs = {RecordFragment.class, RecordListFragment.class, RecordFastFragment.class, MyFragment.class};
        // Visits the three other tabs and then home again, so home is checked after being left
        // too.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(main, TABS[i]);
            assertEquals(tabs[i], shownTab(main));
            assertMarked(main, TABS[i]);
        }

        click(main, R.id.ll_1);
        IntentForResult filing = shadowOf(main).getNextStartedActivityForResult();
        // Tiles start their screen with request code 100; a RESULT_OK answer, even with no data,
        // switches main to the list tab.
        assertEquals(100, filing.requestCode);
        shadowOf(main).receiveResult(filing.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordListFragment.class, shownTab(main));
        assertMarked(main, TABS[1]);

        // The back key only asks; main finishes once the positive button is pressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = latestDialog();
        assertEquals("真的要离开", String.valueOf(shadowOf(ask).getTitle()));
        assertFalse(main.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadCountIsPostedOnlyWhileTheStoredFlagIsUnset() throws Exception {
        logIn("counter");
        openMain();
        waitFor(() -> backend.downloadCount == 1);
        // The flag lives in the "downsize" preferences under "down" and is true after the count
        // was posted.
        SharedPreferences flag = RuntimeEnvironment.getApplication().getSharedPreferences("downsize", Context.MODE_PRIVATE);
        assertTrue(flag.getBoolean("down", false));

        openMain();
        // Waiting cannot show that nothing arrives, so a short sleep gives a stray request time to
        // reach the backend before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.downloadCount);

        // With the flag cleared a start behaves like the first one again, so the count goes to 2.
        flag.edit().clear().commit();
        openMain();
        waitFor(() -> backend.downloadCount == 2);
    }

    @Test
    public void j8_enabledTilesOpenTheirFilingScreensAndADisabledOneExplains() throws Exception {
        // With "true, true, true, false" production, not repacked and consignment are enabled and
        // branch (ll_1) is not.
        setAuthorizations(logIn("tiles"), "true, true, true, false");
        MainActivity main = openMain();
        Object[][] tiles = {{R.id.ll_4, ProductionActivity.class, "12"}, {R.id.ll_3, DontPackingActivity.class, null},
                {R.id.ll_2, SeedSaleActivity.class, "11"}};
        for (Object[] t : tiles) {
            click(main, (int) t[0]);
            IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // A start for result is also recorded as a plain start; taking it here keeps the null
            // check below about ll_1 alone.
            shadowOf(main).getNextStartedActivity();
            assertEquals(100, started.requestCode);
            assertEquals(((Class<?>) t[1]).getName(), started.intent.getComponent().getClassName());
            // Production passes type "12", consignment "11" and not repacked passes none.
            assertEquals(t[2], started.intent.getStringExtra("type"));
            // Setting the screen up with the very intent main sent checks that it opens with those
            // extras.
            Robolectric.buildActivity((Class<? extends Activity>) t[1], started.intent).setup();
        }

        click(main, R.id.ll_1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("在我的界面备案类型可修改模式", String.valueOf(shadowOf(latestDialog()).getMessage()));
    }

    @Test
    public void tilesFollowTheStoredFilingTypesInTheirOrderWhenTheHomeTabShowsAgain() throws Exception {
        JSONObject user = logIn("order");
        MainActivity main = openMain();
        // The types change after main has started; leaving the home tab and showing it again makes
        // it read them anew.
        setAuthorizations(user, "false, true, false, true");
        click(main, TABS[2]);
        click(main, TABS[0]);

        int[][] tiles = {{R.id.ll_4, R.id.tv_4, R.id.iv_4}, {R.id.ll_3, R.id.tv_3, R.id.iv_3},
                {R.id.ll_2, R.id.tv_2, R.id.iv_2}, {R.id.ll_1, R.id.tv_1, R.id.iv_1}};
        // From "false, true, false, true": only not repacked and branch are enabled.
        boolean[] enabled = {false, true, false, true};
        Class<?>[] screens = {ProductionActivity.class, DontPackingActivity.class, SeedSaleActivity.class,
                BranchManagerActivity_1.class};
        float dp = main.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            int color = main.getResources().getColor(enabled[i] ? R.color.bt_text_check : R.color.bt_text);
            assertEquals(color, ((TextView) main.findViewById(tiles[i][1])).getCurrentTextColor());
            // Enabled icons are 50dp wide and disabled ones 30dp; the 1-pixel tolerance covers
            // rounding, e.g. 30 × 1.5 = 45.
            assertEquals(Math.round((enabled[i] ? 50 : 30) * dp), main.findViewById(tiles[i][2]).getLayoutParams().width, 1);
            // Counting before the tap shows that a disabled tile adds exactly one dialog.
            int dialogs = ShadowDialog.getShownDialogs().size();
            click(main, tiles[i][0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (enabled[i]) {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
                assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
            }
        }
    }

    @Test
    public void j9_homeTabAsksForAStorePhotoAndSavesTheCameraShot() throws Exception {
        JSONObject user = logIn("photo");
        MainActivity main = openMain();
        AlertDialog prompt = storePhotoPrompt();
        // The picture is written where the camera would save it before the camera is chosen,
        // because no camera runs here; it is 2000 by 1500.
        File shot = jpeg(new File(MyString.getOutFileUri(main).getPath()), 2000, 1500);
        // Item 0 is the camera and item 1 the gallery.
        shadowOf(prompt).clickOnItem(0);
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No data comes back; the app has to read the shot from its output file.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForToast("门头照保存成功");

        String path = MyMethod.getUser().getStoreImageSrc();
        assertEquals(path, backendUser(user).get("StoreImageSrc").getAsString());
        byte[] sent = backend.files.get(path);
        // The upload is smaller than the shot and 1000 wide, half of the 2000-pixel original.
        assertTrue(sent.length < shot.length());
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(sent)).getWidth());

        click(main, TABS[3]);
        click(main, R.id.ll_my_bazxx);
        BAZXXActivity details = next(main, BAZXXActivity.class);
        ImageView pic = details.findViewById(R.id.iv_pic);
        // The picture is loaded asynchronously; the cross-fade's layer 1 holds the loaded image.
        waitFor(() -> pic.getDrawable() instanceof TransitionDrawable);
        assertTrue(((TransitionDrawable) pic.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void storePhotoFromTheGalleryIsSavedAndThePromptComesOnlyWithoutOne() throws Exception {
        JSONObject user = logIn("gallery");
        MainActivity main = openMain();
        // A 640 by 480 picture in the cache dir, handed back as the pick result's data Uri.
        File picked = jpeg(new File(main.getCacheDir(), "picked.jpg"), 640, 480);
        shadowOf(storePhotoPrompt()).clickOnItem(1);
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("门头照保存成功");
        assertEquals(MyMethod.getUser().getStoreImageSrc(), backendUser(user).get("StoreImageSrc").getAsString());

        // The second start already has a photo stored; a second past the prompt's delay the prompt
        // count is still the single one from the first start.
        openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, countDialogs("请上传门头照"));
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void j10_locationButtonShowsTheFixAndConfirmSavesIt() throws Exception {
        JSONObject user = logIn("shop");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.04);
        fix.setLongitude(114.51);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before the start so main finds a last known GPS fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address a = new Address(Locale.CHINA);
        a.setLocality("石家庄市");
        a.setSubLocality("长安区");
        a.setThoroughfare("中山东路");
        a.setSubThoroughfare("1号");
        AddressGeocoder.addresses = Collections.singletonList(a);
        MainActivity main = openMain();

        click(main, R.id.dingwei_iv);
        AlertDialog d = latestDialog();
        // Locality, sublocality, street and number joined by commas, then longitude as 东经 and
        // latitude as 北纬.
        assertEquals("石家庄市,长安区,中山东路,1号\n 东经: 114.51 北纬: 38.04",
                ((TextView) d.findViewById(R.id.dialog_currentlocation_tv)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_text_empty).getVisibility());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("位置保存成功");
        // Only the address part is stored with the user; the backend gets longitude and latitude
        // as separate values.
        assertEquals("石家庄市,长安区,中山东路,1号", MyMethod.getUser().getLongLatDetail());
        assertEquals("114.51", backendUser(user).get("Longitude").getAsString());
        assertEquals("38.04", backendUser(user).get("Latitude").getAsString());

        // Once a location is saved, the dialog also shows it.
        click(main, R.id.dingwei_iv);
        assertEquals("石家庄市,长安区,中山东路,1号",
                ((TextView) latestDialog().findViewById(R.id.dialog_tishi_content)).getText().toString());
    }

    @Test
    public void withoutAFixTheLocationDialogSaysSoAndOffersNoConfirm() throws Exception {
        // No last known location is set here, so the dialog shows the failure text and hides its
        // confirm button.
        logIn("nofix");
        MainActivity main = openMain();
        click(main, R.id.dingwei_iv);
        AlertDialog d = latestDialog();
        assertEquals("当前位置定位失败！", ((TextView) d.findViewById(R.id.dialog_currentlocation_tv)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_text_empty).getVisibility());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
