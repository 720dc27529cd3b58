/*
 * Robolectric tests for the account screens: login, registration, profile completion, the
 * three-level region picker and settings. They drive real activities by clicking and typing, then
 * check toasts, field errors, dialogs, the activities started, and what backend.users and
 * backend.files hold afterwards. Inherited helpers such as start, next, click, type, waitFor and
 * waitForToast move through the screens. The private helpers below group repeated steps. They log
 * in on screen, answer the region and crop screens with prepared results, and pick a list row once
 * it has loaded.
 */
package com.zx.administrator.seedfilingactivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zx.administrator.seedfilingactivity.Base.DES3Utils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.CityRegion;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.RegisterActivity;
import com.zx.administrator.seedfilingactivity.activity.RegisterInfoActivity;
import com.zx.administrator.seedfilingactivity.activity.SelectCitiesDialogActivity;
import com.zx.administrator.seedfilingactivity.activity.SettingInfoActivity;
import com.zx.administrator.seedfilingactivity.activity.VersionActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

/** J2–J6: log in, register, complete the profile, pick a region, settings; and the rules they rest on. */
public class AccountTest extends AppTest {

    /**
     * Every stored User is deleted after logIn. So the empty-table check that follows the wrong
     * password passes only if a failed login stores nothing.
     */
    @Test // J2
    public void logInRefusesEmptyFieldsShowsTheServersMessageAndStoresTheUser() throws Exception {
        logIn("zhao");
        DataSupport.deleteAll(User.class);
        LoginActivity login = start(LoginActivity.class);
        // The name is checked before the password, so an empty form reports the name first.
        click(login, R.id.login_bt);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_name_et, "zhao");
        click(login, R.id.login_bt);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password_et, "pw124");
        click(login, R.id.login_bt);
        // A password one character off from the working one gets the refusal toast and leaves no
        // stored user.
        waitForToast("用户名或密码错误");
        assertTrue(DataSupport.findAll(User.class).isEmpty());

        type(login, R.id.login_password_et, "pw123");
        click(login, R.id.login_bt);
        waitForToast("登录成功");
        // A successful login closes the login screen and opens MainActivity. The stored user's
        // enterprise name comes from the login reply.
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("zhao种业公司", MyMethod.getUser().getEnterprisePersonName());
    }

    @Test // J3
    public void registerChecksSucceedsRefusesATakenNameAndTheNewAccountCompletesItsProfile() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register_tv);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // An empty form puts the error on the name field itself, read back through error().
        click(reg, R.id.register_register_BT);
        assertEquals("用户名不能为空", error(reg, R.id.userName_register_ET));
        fillRegister(reg, "wang", "abc123", "abc124");
        click(reg, R.id.register_register_BT);
        assertEquals("两次密码不相同", error(reg, R.id.passWord_register_ET));
        // A confirmation mismatch clears the second password field and sends nothing to
        // backend.users.
        assertEquals("", text(reg, R.id.passWord2_register_ET));
        assertTrue(backend.users.isEmpty());

        fillRegister(reg, "wang", "abc123", "abc123");
        click(reg, R.id.register_register_BT);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // The stored password decrypts back to the typed one, so registration sends it through
        // DES3Utils encryption.
        assertEquals("abc123", DES3Utils.DecryptDoNet(backend.users.get(0).get("UserPassword").getAsString()));
        assertEquals("wang", MyMethod.getUser().getUserLoginName());

        click(login, R.id.login_register_tv);
        RegisterActivity again = next(login, RegisterActivity.class);
        fillRegister(again, "wang", "xyz789", "xyz789");
        click(again, R.id.register_register_BT);
        // A taken name is refused with an AlertDialog, not a toast. The dialog is waited for
        // rather than read at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名已存在", shadowOf(taken).getMessage().toString());
        // The count stays at one, so the duplicate name added no second user.
        assertEquals(1, backend.users.size());
        taken.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued, before the check that the screen
        // is finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(again.isFinishing());

        // An account with an empty profile goes to RegisterInfoActivity after login, not
        // MainActivity.
        logInOnScreen(login, "wang", "abc123");
        next(login, RegisterInfoActivity.class);
    }

    @Test // J4
    @Config(shadows = AddressGeocoder.class)
    public void completeProfileWithTypeFilingTypesRegionCameraPhotoAndLocation() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.04);
        fix.setLongitude(114.51);
        Context app = RuntimeEnvironment.getApplication();
        // A last-known GPS fix on the shadowed LocationManager gives the profile screen a position
        // to look up.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "河北省石家庄市长安区中山东路1号");
        AddressGeocoder.addresses = Collections.singletonList(address);
        RegisterInfoActivity info = profileScreen("sun");
        waitFor(() -> "河北省石家庄市长安区中山东路1号".equals(text(info, R.id.YHQX_register_address)));

        click(info, R.id.YHLX_register_TV);
        // The type picked at index 2 changes the type label and relabels the code field for
        // enterprises.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("企业或商户", text(info, R.id.YHLX_register_TV));
        assertEquals("统一社会信用代码(企业填)：", text(info, R.id.TYSHXYDM_registerinfo_TV));
        click(info, R.id.YHQX_register_TV);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Ticking items 0 and 3 and pressing OK gives the "2 chosen" label. Later it is sent as
        // the four flags "true, false, false, true", in item order.
        shadowOf(types).clickOnItem(0);
        shadowOf(types).clickOnItem(3);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("已选择2个项", text(info, R.id.YHQX_register_TV));
        pickRegion(info);

        // Camera route: the portrait tap, a 40×30 photo, then the crop screen opened on
        // out_photo.jpg.
        click(info, R.id.mentou_register_IV);
        takePhoto(info, 40, 30);
        crop(info, "out_photo.jpg");

        type(info, R.id.QYMC_registerinfo_ET, "孙氏种业有限公司");
        type(info, R.id.TYSHXYDM_registerinfo_ET, "91130100MA0001");
        type(info, R.id.FRXM_registerinfo_ET, "孙一");
        type(info, R.id.FRSFZ_registerinfo_ET, "130102199001010011");
        type(info, R.id.LXRDH_registerinfo_ET, "13900000000");
        type(info, R.id.BGDH_registerinfo_ET, "0311-86000000");
        click(info, R.id.commect_registerinfo_BT);
        waitForToast("信息完善成功");
        next(info, MainActivity.class);

        JsonObject u = backend.users.get(0);
        // The type chosen at index 2 is sent as "22", and the ticked types become
        // UserAuthorizations.
        assertEquals("22", u.get("UserTypeID").getAsString());
        assertEquals("true, false, false, true", u.get("UserAuthorizations").getAsString());
        assertEquals("河北省 石家庄市 长安区", u.get("RegionName").getAsString());
        // The profile's image path is a key in backend.files, so the photo was uploaded and the
        // path it got is the one sent.
        assertTrue(backend.files.containsKey(u.get("StoreImageSrc").getAsString()));
        User stored = MyMethod.getUser();
        assertEquals("孙氏种业有限公司", stored.getEnterprisePersonName());
        // The stored user keeps the district id that pickRegion returned.
        assertEquals("130102", stored.getRegManageRegionID());
        assertEquals(u.get("StoreImageSrc").getAsString(), stored.getStoreImageSrc());
    }

    @Test // J5, and the leaf rule: an id ending in "00" loads the next level, any other returns
    public void regionPickerDrillsThroughProvinceAndCityAndReturnsTheDistrict() throws Exception {
        RegisterInfoActivity info = profileScreen("qian");
        click(info, R.id.ZCQY_registerinfo_TV);
        SelectCitiesDialogActivity pick = next(info, SelectCitiesDialogActivity.class);
        ListView list = pick.findViewById(R.id.seleteCity_listView);
        // choose waits for each level's rows. Province and city keep the picker open, and only the
        // district closes it.
        choose(list, "河北省");
        assertFalse(pick.isFinishing());
        choose(list, "石家庄市");
        assertFalse(pick.isFinishing());
        choose(list, "长安区");
        assertTrue(pick.isFinishing());

        // The picker answers with SELECT_CITY as its result code, carrying the joined names and
        // the district id.
        assertEquals(SelectCitiesDialogActivity.SELECT_CITY, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("河北省 石家庄市 长安区", result.getStringExtra("address"));
        assertEquals("130102", result.getStringExtra("ID"));
        // Hands the result back to the profile screen, which then shows the chosen region.
        shadowOf(info).receiveResult(pick.getIntent(), SelectCitiesDialogActivity.SELECT_CITY, result);
        assertEquals("河北省 石家庄市 长安区", text(info, R.id.ZCQY_registerinfo_TV));
    }

    @Test // J5: a picker left while its regions load takes no answer
    public void regionPickerLeftWhileItsRegionsLoadTakesNoAnswer() throws Exception {
        ActivityController<SelectCitiesDialogActivity> c = Robolectric.buildActivity(SelectCitiesDialogActivity.class);
        // The whole lifecycle through destroy runs inside whileTheStandInWaits, and the list must
        // still be empty afterwards.
        whileTheStandInWaits(() -> c.setup().pause().stop().destroy());
        assertEquals(0, c.get().<ListView>findViewById(R.id.seleteCity_listView).getAdapter().getCount());
    }

    @Test // J6, and MyMethod.getUser with nothing stored: empty strings in every field
    public void settingsShowTheVersionAndTheToastAndLogOutClosesTheApp() throws Exception {
        logIn("liu");
        // After logIn, opening LoginActivity goes straight on to MainActivity.
        MainActivity main = next(start(LoginActivity.class), MainActivity.class);
        click(main, R.id.linearLayout_main_wo);
        click(main, R.id.ll_my_setting);
        SettingInfoActivity settings = next(main, SettingInfoActivity.class);
        click(settings, R.id.settingInfo_quanxian);
        // The tap on settingInfo_quanxian shows the "already latest version" toast.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.settingInfo_version);
        assertEquals("版本号：1.0", text(next(settings, VersionActivity.class), R.id.version_tv));

        click(settings, R.id.settingInfo_exit);
        // Exit finishes both settings and main and removes every stored User row.
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(DataSupport.findAll(User.class).isEmpty());
        User empty = MyMethod.getUser();
        // Reflection covers every String field of User, including ones added later. With no stored
        // row, getUser must give "" for each, never null.
        for (Field f : User.class.getDeclaredFields()) {
            if (f.getType() == String.class) {
                f.setAccessible(true);
                assertEquals(f.getName(), "", f.get(empty));
            }
        }
    }

    @Test // J4's checks refuse one field at a time without sending; then a gallery photo goes through the crop
    public void profileChecksRefuseUntilFilledThenAGalleryPhotoIsSent() throws Exception {
        RegisterInfoActivity info = profileScreen("zhou");
        // Submitting refuses one problem at a time. First the empty enterprise name shows as a
        // field error, then the missing region shows as a toast.
        click(info, R.id.commect_registerinfo_BT);
        assertEquals("该项不能为空", error(info, R.id.QYMC_registerinfo_ET));
        type(info, R.id.QYMC_registerinfo_ET, "周家农场");
        click(info, R.id.commect_registerinfo_BT);
        assertEquals("请选择注册区域", ShadowToast.getTextOfLatestToast());
        pickRegion(info);
        click(info, R.id.YHLX_register_TV);
        // Item 5 switches to the personal type, which marks the ID-card field as required with a
        // leading asterisk.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("*个人身份证(个人填)：", text(info, R.id.TYSHXYDM_registerinfo_TV));
        int[] required = {R.id.TYSHXYDM_registerinfo_ET, R.id.FRXM_registerinfo_ET, R.id.FRSFZ_registerinfo_ET, R.id.LXRDH_registerinfo_ET};
        String[] values = {"130102199202020022", "周一", "130102199202020022", "13700000000"};
        // Each submit shows the error of the next empty required field and the loop then fills it.
        // So the order of required must follow the screen's own check order.
        for (int i = 0; i < required.length; i++) {
            click(info, R.id.commect_registerinfo_BT);
            assertEquals("该项不能为空", error(info, required[i]));
            type(info, required[i], values[i]);
        }
        type(info, R.id.BGDH_registerinfo_ET, "12ab");
        click(info, R.id.commect_registerinfo_BT);
        assertEquals("办公电话格式不对", ShadowToast.getTextOfLatestToast());
        // The enterprise name on record is still empty, proving that no submit so far reached
        // backend.users.
        assertEquals("", backend.users.get(0).get("EnterprisePersonName").getAsString());

        // Emptying the office phone lets the form pass, so that field is optional but is checked
        // when filled.
        type(info, R.id.BGDH_registerinfo_ET, "");
        click(info, R.id.mentou_register_IV);
        // Item 1 of the photo dialog opens the gallery through ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = jpeg(new File(info.getCacheDir(), "gallery.jpg"), 40, 30);
        // The picked file comes back as a file Uri, and the crop must then open on that same file
        // name.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(info, "gallery.jpg");
        click(info, R.id.commect_registerinfo_BT);
        waitForToast("信息完善成功");
        JsonObject u = backend.users.get(0);
        assertEquals("周家农场", u.get("EnterprisePersonName").getAsString());
        assertTrue(backend.files.containsKey(u.get("StoreImageSrc").getAsString()));
    }

    @Test // passwords go out 3DES-encrypted; the server compares the text as sent, so the same password must encrypt the same
    public void passwordEncryptionIsDeterministicAndDecryptsBack() throws Exception {
        // Covers an empty string, ASCII and a mix of Chinese, letters and symbols. Each must
        // differ from its plain text, repeat identically and decrypt back.
        for (String pw : new String[]{"", "12345678", "密码Ab1!"}) {
            String sent = DES3Utils.EncryptAsDoNet(pw);
            assertNotEquals(pw, sent);
            assertEquals(sent, DES3Utils.EncryptAsDoNet(pw));
            assertEquals(pw, DES3Utils.DecryptDoNet(sent));
        }
        assertEquals(24, DES3Utils.EncryptAsDoNet("12345678").length()); // a full block gains a block of padding
        // A one-character change in the password changes the encrypted text.
        assertNotEquals(DES3Utils.EncryptAsDoNet("pw123"), DES3Utils.EncryptAsDoNet("pw124"));
    }

    /** Registers an account as another client would and logs in with it on the screen: an incomplete profile. */
    private RegisterInfoActivity profileScreen(String name) throws Exception {
        // Registers through post directly, so the screen is used only to log in. With no profile
        // yet, login lands on RegisterInfoActivity.
        post("/NewAPI/UserRegister.ashx", "UserLoginName", name, "UserPassword", DES3Utils.EncryptAsDoNet("pw123"));
        LoginActivity login = start(LoginActivity.class);
        logInOnScreen(login, name, "pw123");
        return next(login, RegisterInfoActivity.class);
    }

    private static void logInOnScreen(LoginActivity login, String name, String password) {
        type(login, R.id.login_name_et, name);
        type(login, R.id.login_password_et, password);
        click(login, R.id.login_bt);
        // Waiting for the success toast means the next activity has been started before the caller
        // reads it.
        waitForToast("登录成功");
    }

    private static void fillRegister(Activity reg, String name, String password, String again) {
        type(reg, R.id.userName_register_ET, name);
        type(reg, R.id.passWord_register_ET, password);
        type(reg, R.id.passWord2_register_ET, again);
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null", so a comparison fails with a message
        // rather than a NullPointerException.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** The region screen's answer, as SelectCitiesDialogActivity returns it. */
    private static void pickRegion(RegisterInfoActivity info) {
        click(info, R.id.ZCQY_registerinfo_TV);
        // The started intent must target the picker; it is answered without running the picker.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectCitiesDialogActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(info).receiveResult(pick, SelectCitiesDialogActivity.SELECT_CITY,
                new Intent().putExtra("address", "河北省 石家庄市 长安区").putExtra("ID", "130102"));
    }

    /** The crop screen the app opens on the photo named source: it writes the cut photo and returns. */
    private static void crop(RegisterInfoActivity info, String source) throws Exception {
        // The crop intent must be the next activity started, opened on the photo just taken or
        // picked, compared by file name.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData().getLastPathSegment());
        // Writes a 40×30 JPEG at the app's cut-file path, so the empty RESULT_OK answer finds a
        // cut photo waiting.
        jpeg(new File(MyString.getCutFileUri(info).getPath()), 40, 30);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void choose(ListView list, String caption) {
        // The rows load asynchronously, so this waits until the caption appears before looking it
        // up.
        waitFor(() -> indexOf(list, caption) >= 0);
        int i = indexOf(list, caption);
        // Clicks with a freshly built row view and the position as id. Idling afterwards runs
        // whatever the click queued.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(getMainLooper()).idle();
    }

    private static int indexOf(ListView list, String caption) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are CityRegion items matched on the exact caption, and -1 when absent keeps
            // choose waiting.
            if (caption.equals(((CityRegion) list.getAdapter().getItem(i)).getCaption())) return i;
        }
        return -1;
    }
}
