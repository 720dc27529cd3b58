package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.zx.administrator.seedfilingactivity.Base.DES3Utils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.SeedBackend;

/** Base of the job tests: the backend stand-in per test, waiting for Volley, and moving between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SeedBackend backend;
    /** The stored user's "Enter" object, once home() or a test has logged in. */
    protected JSONObject me;

    @Before
    public void startBackend() throws Exception {
        // FileProvider and Glide keep the last test's app statically, and each test has its own app and data folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        backend = SeedBackend.startAndRoute();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (Volley answers on it), failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the view shows an image of that width (the top layer of a fade); Volley's ImageLoader answers after 100 ms. */
    protected static void waitForImage(View v, int width) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable d = ((ImageView) v).getDrawable();
            if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
            return d != null && d.getIntrinsicWidth() == width;
        });
    }

    /** Runs the action while the stand-in holds back its answers (it answers one call at a time), then waits until the request sent meanwhile is done. */
    protected void whileTheStandInWaits(Runnable action) {
        List<Request<?>> done = new ArrayList<>();
        MyApplication.requestQueue.addRequestFinishedListener(done::add);
        synchronized (backend) {
            action.run();
        }
        waitFor(() -> !done.isEmpty());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity that from started last, checked to be of the given type, and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, but hands back the controller, for moving the screen through its life cycle. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Writes a plain JPEG picture of that size where a camera or the gallery would hand it over. */
    protected static File jpeg(File f, int width, int height) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFC85028);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Picks 拍照 in the photo dialog and answers the camera with a photo of that size at the path the app gave. */
    protected static void takePhoto(Activity a, int width, int height) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        jpeg(new File(MyString.getOutFileUri(a).getPath()), width, height);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Posts form fields straight to the stand-in, as another client would, and returns its answer. */
    protected JSONObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Logs in and opens the home tab. */
    protected MainActivity home() throws Exception {
        me = logIn("filer");
        return next(start(LoginActivity.class), MainActivity.class);
    }

    /** Registers an account with a complete profile (all four filing types) and stores it as the app does after login. */
    protected JSONObject logIn(String name) throws Exception {
        JSONObject reg = post("/NewAPI/UserRegister.ashx", "UserLoginName", name, "UserPassword", DES3Utils.EncryptAsDoNet("pw123"));
        JSONObject enter = reg.getJSONObject("Enter");
        JSONObject done = post("/NewAPI/UserUpdate.ashx", "UserID", enter.getString("UserID"),
                "UserInfoID", enter.getString("UserInfoID"), "EnterprisePersonName", name + "种业公司",
                "EnterprisePersonCode", "91410100MA" + name.length(), "LinkmanName", "张三", "LinkmanPhone", "13800000000",
                "LinkmanEmail", "a@b.cn", "LinkmanDomicile", "郑州市", "PrincipalName", "李四", "PrincipalIDCare", "410100199001010011",
                "UserAuthorizations", "true, true, true, true", "OfficeTelephone", "0371-1234567", "RegManageRegionID", "410102",
                "UserTypeID", "1", "UserInfoType", "", "Content", "");
        MyMethod.ChangeUserDate(done);
        return done.getJSONObject("Enter");
    }
}
