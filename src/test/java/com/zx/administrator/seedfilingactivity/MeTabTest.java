/*
 * Drives the main screen's me tab and the screens it opens, end to end against a local HTTP
 * backend, checking both what the screens show and what the backend and the stored user record
 * hold afterwards. Each test starts through meTab, which logs in, opens the main screen and
 * switches to the me tab; the controller it keeps lets later steps pause and resume that screen.
 * Started activities are not launched by Robolectric, so the tests build them from the captured
 * intent or feed results back with receiveResult. Private helpers fake what the system would
 * deliver: scroll events, permission answers, a camera preview frame and a gallery provider
 * without file paths.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.DES3Utils;
import com.zx.administrator.seedfilingactivity.Base.FileUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.activity.BAZXXActivity;
import com.zx.administrator.seedfilingactivity.activity.BranchManagerActivity_1;
import com.zx.administrator.seedfilingactivity.activity.ChangeMessageActivity;
import com.zx.administrator.seedfilingactivity.activity.ChangePassWordActivity;
import com.zx.administrator.seedfilingactivity.activity.EditMyInfons;
import com.zx.administrator.seedfilingactivity.activity.FanKuiActivity;
import com.zx.administrator.seedfilingactivity.activity.HaoYouActivity;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.SelectCitiesDialogActivity;
import com.zx.administrator.seedfilingactivity.activity.ShowDownWordActivity;
import com.zx.administrator.seedfilingactivity.activity.ShowErActivity;
import com.zx.administrator.seedfilingactivity.activity.TouXiangActivity;
import com.zx.administrator.seedfilingactivity.activity.ViewHtmlActivity;
import com.zx.administrator.seedfilingactivity.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.imageio.ImageIO;

import standin.SeedBackend;

/** J23–J30: the me tab's entries, each run from a logged-in start against the stand-in. */
public class MeTabTest extends AppTest {
    @Test
    public void filingTypesChosenOnTheMeTabChangeTheHomeTiles() throws Exception {
        // The name row shows the login name, and clicking it opens a dialog that repeats the name
        // in full.
        MainActivity main = meTab("alice");
        assertEquals("alice", text(main, R.id.my_name_TV));
        click(main, R.id.my_name_TV);
        assertEquals("alice", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The filing-type dialog is a multi-choice list whose checks start from the stored
        // authorizations, so row 0 begins checked.
        click(main, R.id.ll_my_balx);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = types.getListView();
        assertTrue(items.isItemChecked(0));
        items.performItemClick(null, 0, 0); // 受委托生产种子备案 off
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        // The choices are saved as the four booleans in list order joined by a comma and space, so
        // unchecking row 0 gives a leading false; backend and the locally stored user must agree.
        assertEquals("false, true, true, true", backend.users.get(0).get("UserAuthorizations").getAsString());
        assertEquals("false, true, true, true", MyMethod.getUser().getUserAuthorizations());

        // Back on the home tab, the tile for the unchecked type only shows a dialog and starts
        // nothing, while a type still checked opens its screen.
        click(main, R.id.linearLayout_main_shouye);
        click(main, R.id.ll_4);
        assertEquals("在我的界面备案类型可修改模式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // This null check only holds because meTab already drained the start's own pending intent.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.ll_1);
        assertEquals(BranchManagerActivity_1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarIsCroppedUploadedShownAndOpensFullScreen() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.my_touXiang_IV);
        EditMyInfons edit = next(main, EditMyInfons.class);
        click(edit, R.id.ll_touxiang);
        // A 640x640 photo goes through the crop step first; the screen only uploads once the crop
        // result comes back.
        takePhoto(edit, 640, 640);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes the cropped 300x300 JPEG itself at the path the app asked the crop
        // action to write to, then reports success.
        jpeg(new File(MyString.getCutFileUri(edit).getPath()), 300, 300);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("修改成功");

        // The backend's stored image path is the value the app saves for the user and hands on to
        // the full-screen view.
        String path = backend.users.get(0).get("IDCareImageSrc").getAsString();
        assertEquals(path, MyMethod.getUser().getIDCareImageSrc());
        waitForImage(edit.findViewById(R.id.iv_touxiang), 300);

        click(edit, R.id.iv_touxiang);
        TouXiangActivity full = next(edit, TouXiangActivity.class);
        assertEquals(path, full.getIntent().getStringExtra("img"));
        waitForImage(full.findViewById(R.id.iv_show), 300);
        // The main screen shows the new avatar only after it is paused and resumed.
        mainScreen.pause().resume();
        waitForImage(main.findViewById(R.id.my_touXiang_IV), 300);
    }

    @Test
    public void passwordChangesAfterTheOldOneIsConfirmed() throws Exception {
        ChangePassWordActivity pw = passwordScreen();
        type(pw, R.id.passWord_lod_ET, "pw123");
        type(pw, R.id.passWord_new_ET, "pw456");
        type(pw, R.id.passWord2_new_ET, "pw456");
        click(pw, R.id.password_change_BT);
        waitForToast("修改成功");
        assertTrue(pw.isFinishing());
        // The stored password is kept DES3-encrypted, so it is decrypted before comparing.
        assertEquals("pw456", DES3Utils.DecryptDoNet(MyMethod.getUser().getUserPassword()));
        // A fresh login through the backend with the new password, encrypted the same way, must
        // return code "1".
        assertEquals("1", post("/NewAPI/UserLogin.ashx", "UserLoginName", "alice",
                "UserPassword", DES3Utils.EncryptAsDoNet("pw456")).getString("code"));
    }

    @Test
    public void passwordScreenRefusesMissingWrongAndUnequalInput() throws Exception {
        ChangePassWordActivity pw = passwordScreen();
        // Checks run in a fixed order: missing old password, wrong old password, missing new
        // password, then unequal new passwords; each click stops at the first failure.
        click(pw, R.id.password_change_BT);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.passWord_lod_ET, "wrong");
        click(pw, R.id.password_change_BT);
        assertEquals("旧密码输入错误", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.passWord_lod_ET, "pw123");
        click(pw, R.id.password_change_BT);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.passWord_new_ET, "pw456");
        type(pw, R.id.passWord2_new_ET, "pw789");
        click(pw, R.id.password_change_BT);
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        // On a mismatch both new-password fields are cleared, so their joined text is empty.
        assertEquals("", text(pw, R.id.passWord_new_ET) + text(pw, R.id.passWord2_new_ET));
        assertFalse(pw.isFinishing());
        // None of the refused attempts reached the backend, whose stored password is still the
        // encrypted original.
        assertEquals(DES3Utils.EncryptAsDoNet("pw123"), backend.users.get(0).get("UserPassword").getAsString());
    }

    @Test
    public void filerDetailsAreEditedRegionPickedAndStorePhotoReplaced() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.ll_my_bazxx);
        ActivityController<BAZXXActivity> c = nextController(main, BAZXXActivity.class);
        BAZXXActivity details = c.get();
        assertEquals("alice种业公司", text(details, R.id.tv_danwei));
        assertEquals("a@b.cn", text(details, R.id.tv_email));

        // rows, values and keys are matched by index: each row to click, the text view that shows
        // its value, the value typed and the backend field it lands in, so all three must keep the
        // same length and order.
        int[][] rows = {{R.id.ll_Idcard, R.id.tv_number}, {R.id.ll_email, R.id.tv_email},
                {R.id.ll_phone, R.id.tv_phone}, {R.id.ll_tel, R.id.tv_tel}};
        String[] values = {"91130102MA0001", "new@seed.cn", "13911112222", "0311-7654321"};
        String[] keys = {"EnterprisePersonCode", "LinkmanEmail", "LinkmanPhone", "OfficeTelephone"};
        for (int i = 0; i < rows.length; i++) {
            // Resetting the toasts keeps the previous pass's success toast from satisfying this
            // pass's wait.
            ShadowToast.reset();
            click(details, rows[i][0]);
            ChangeMessageActivity change = next(details, ChangeMessageActivity.class);
            type(change, R.id.change_message_content, values[i]);
            click(change, R.id.change_message_cubmit_bt);
            waitForToast("修改成功");
            assertTrue(change.isFinishing());
            // Pausing and resuming the details screen makes it reload the edited value for the
            // assertion below.
            c.pause().resume();
            assertEquals(values[i], text(details, rows[i][1]));
            assertEquals(values[i], backend.users.get(0).get(keys[i]).getAsString());
        }

        ShadowToast.reset();
        click(details, R.id.ll_address);
        Intent pick = shadowOf(details).getNextStartedActivity();
        // The region picker is built from the captured intent, since nothing launches it
        // otherwise.
        SelectCitiesDialogActivity cities = Robolectric.buildActivity(SelectCitiesDialogActivity.class, pick).setup().get();
        for (String caption : new String[]{"河北省", "石家庄市", "长安区"}) {
            ListView list = cities.findViewById(R.id.seleteCity_listView);
            // Each level's rows load asynchronously, so the test waits until row finds the caption
            // before clicking it; three clicks go from province to district.
            waitFor(() -> row(list, caption) >= 0);
            list.performItemClick(null, row(list, caption), 0);
        }
        // The picker's own result code and data are passed back to the details screen as the
        // system would.
        shadowOf(details).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitForToast("修改成功");
        assertEquals("河北省 石家庄市 长安区", text(details, R.id.tv_address));
        // Only the region ID is kept on the stored user, while the screen shows the three captions
        // joined by spaces.
        assertEquals("130102", MyMethod.getUser().getRegManageRegionID());

        // A long click on the store photo opens the choice of source; takePhoto then supplies a
        // camera picture.
        details.findViewById(R.id.iv_pic).performLongClick();
        takePhoto(details, 640, 640);
        waitForToast("门头照保存成功");
        waitForImage(details.findViewById(R.id.iv_pic), 80);
        String store = backend.users.get(0).get("StoreImageSrc").getAsString();
        assertEquals(store, MyMethod.getUser().getStoreImageSrc());
        click(details, R.id.iv_pic);
        // Unlike the avatar, the full-screen store photo gets the server's base address in front
        // of the stored relative path.
        assertEquals("http://203.0.113.10:8016" + store,
                next(details, TouXiangActivity.class).getIntent().getStringExtra("img"));
    }

    /** A gallery app whose provider gives the picked photo no file path (as photo apps do): the store photo still goes up. */
    @Test
    public void storePhotoPickedFromAGalleryWithoutAFilePathIsSaved() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.ll_my_bazxx);
        BAZXXActivity details = next(main, BAZXXActivity.class);
        Uri photo = Uri.parse("content://gallery.example/photo/7");
        // The provider's authority has to match the photo URI's authority so the resolver's query
        // reaches Gallery and finds no file path.
        Robolectric.buildContentProvider(Gallery.class).create("gallery.example");
        // With no path available, the app can only get the photo through the resolver's stream,
        // which is given a 64x48 JPEG here.
        shadowOf(details.getContentResolver()).registerInputStream(photo,
                new FileInputStream(jpeg(new File(details.getCacheDir(), "in_gallery.jpg"), 64, 48)));
        details.findViewById(R.id.iv_pic).performLongClick();
        // Item 1 of the long-click dialog chooses the gallery, which is requested with
        // ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitForToast("门头照保存成功");
        // The uploaded file is stored by the backend under exactly the path saved as the user's
        // store photo.
        assertTrue(backend.files.containsKey(MyMethod.getUser().getStoreImageSrc()));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyThenSentAndTheScreenCloses() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.ll_my_yj);
        FanKuiActivity fk = next(main, FanKuiActivity.class);
        // Empty feedback is refused locally, before any request, so the backend's feedback list
        // stays empty.
        click(fk, R.id.bt_yj);
        assertEquals("您输入的意见为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.feedback.isEmpty());
        type(fk, R.id.et_yj, "希望增加批量下载");
        click(fk, R.id.bt_yj);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(fk.isFinishing());
        assertEquals("希望增加批量下载", backend.feedback.get(0).get("Content").getAsString());
        // Feedback is tied to the logged-in user through their UserInfoID.
        assertEquals(MyMethod.getUser().getUserInfoID(), backend.feedback.get(0).get("UserInfoID").getAsString());
    }

    @Test
    public void friendIsAddedByScanningTheirQrCode() throws Exception {
        // The other account exists only on the backend, so only scanning its code can make it
        // appear in the friend list.
        String bob = otherUser("bob");
        // Granting the camera up front lets the scan button start the scanner without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = meTab("alice");
        click(main, R.id.ll_my_haoyou);
        HaoYouActivity friends = next(main, HaoYouActivity.class);
        // The empty-list view shows once the initial, empty friend list has loaded.
        waitFor(() -> friends.findViewById(R.id.empty_date_ll).getVisibility() == View.VISIBLE);

        click(friends, R.id.top_what);
        Intent scan = shadowOf(friends).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's private camera field is read so a preview frame can be pushed straight
        // into its callback.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // The backend keeps each user's code image at /upload/qrcode/<UserID>.png, and frame turns
        // it into a camera frame.
        shadowOf(camera).invokePreviewCallback(frame(backend.files.get("/upload/qrcode/" + bob + ".png")));
        // A successful decode finishes the scanner with a result, which is then handed back to the
        // friend screen.
        assertTrue(capture.isFinishing());
        shadowOf(friends).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ListView list = friends.findViewById(R.id.lv_haoyou);
        waitFor(() -> list.getCount() == 1);
        // The row shows the friend's company name, and the contact name and phone joined by two
        // spaces.
        assertEquals("bob种业公司", rowText(list, 0, R.id.item_haoyou_name));
        assertEquals("王五  13900000000", rowText(list, 0, R.id.item_haoyou_phone));
        assertEquals(View.GONE, friends.findViewById(R.id.empty_date_ll).getVisibility());

        // A second friend is added straight on the backend, so only a reload can show it.
        post("/NewAPI/FrequentlyUserAdd.ashx", "UserID", MyMethod.getUser().getUserID(), "CompanyUserID", otherUser("carol"));
        SwipeRefreshLayout swipe = friends.findViewById(R.id.swip_refh_haoyou);
        // The refresh listener is private, so it is fetched by reflection and called as a
        // pull-to-refresh would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> list.getCount() == 2);
        // After the reload the refresh spinner must be turned off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void myQrCodeShows() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.iv_er);
        ShowErActivity er = next(main, ShowErActivity.class);
        waitForImage(er.findViewById(R.id.iv_er), 240);
        // The user's own code image path is kept in the business licence image field and ends in
        // the user's ID.
        assertTrue(MyMethod.getUser().getBusinessLicenseImageSrc().endsWith("/" + MyMethod.getUser().getUserID() + ".png"));
    }

    @Test
    public void downloadHistoryOffersTheDownloadThenOpensThePreview() throws Exception {
        // Storage access is granted first so opening a row asks for no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = meTab("alice");
        // The download is recorded under the logged-in user, so it appears in their history.
        String id = branchFilingDownloaded(MyMethod.getUser().getUserInfoID());
        String number = backend.filings.get(0).get("FilingNumber").getAsString();
        click(main, R.id.ll_my_downFile);
        ShowDownWordActivity history = next(main, ShowDownWordActivity.class);
        ListView list = history.findViewById(R.id.showFile_listView);
        waitFor(() -> list.getCount() == 1);
        // Rows are named by the filing number with a .doc suffix.
        assertEquals(number + ".doc", rowText(list, 0, R.id.item_down_word_name));

        list.performItemClick(null, 0, 0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // With no local copy of the file, clicking a row offers the download instead of the
        // preview.
        assertEquals("您还没下载该文件点击下载", shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The file is expected in the directory FileUtils.creatFile returns, under the row's name.
        File doc = new File(FileUtils.creatFile(), number + ".doc");
        // The private fileList holds the local file names; once it holds this one the download has
        // finished, and its size must match the backend's copy.
        waitFor(() -> ReflectionHelpers.<List<String>>getField(history, "fileList").contains(doc.getName()));
        assertEquals(backend.files.get("/upload/word/" + id + ".doc").length, doc.length());

        // Now that the file is local, the same row opens the preview instead.
        list.performItemClick(null, 0, 0);
        ViewHtmlActivity preview = next(history, ViewHtmlActivity.class);
        assertEquals(id, preview.getIntent().getStringExtra("UserFilingID"));
        waitForToast("获取成功");
        // The preview loads its page with loadDataWithBaseURL, so the last data passed there is
        // the HTML shown.
        String html = shadowOf((android.webkit.WebView) preview.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("分支机构备案") && html.contains(number));
    }

    /** Pages of ten load as the list is scrolled to its end; the end is told, and a failed page is asked for again. */
    @Test
    public void downloadHistoryPagesStopAtTheEndAndRetryAFailedPage() throws Exception {
        MainActivity main = meTab("alice");
        // Twelve downloads make one full page of ten plus two more.
        for (int i = 0; i < 12; i++) branchFilingDownloaded("other" + i);
        click(main, R.id.ll_my_downFile);
        ShowDownWordActivity history = next(main, ShowDownWordActivity.class);
        ListView list = history.findViewById(R.id.showFile_listView);
        waitFor(() -> list.getCount() == 10);

        SeedBackend old = backend;
        // Stopping the backend makes the next page's request fail.
        old.stop();
        scrollToEnd(list);
        waitForToast("网络连接较慢，请稍后重试");
        // A new backend gets the old one's download records so the retried page finds the same
        // data.
        backend = SeedBackend.startAndRoute();
        backend.downloads.addAll(old.downloads);
        // The failed page is asked for again on the next scroll to the end and adds the last two
        // rows.
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);
        // With all rows loaded, a further scroll only shows the end-of-list toast.
        scrollToEnd(list);
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    /** HaoYouActivity and ShowDownWordActivity hand the answer to their permission prompt on to ThisPermission. */
    @Test
    public void permissionAnswersReachTheScreensThatAsked() throws Exception {
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}) {
            // Making the system report that a rationale should be shown for all three permissions
            // leaves each screen to ask for them when needed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        MainActivity main = meTab("alice");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the home tab's 请上传门头照 dialog comes first
        branchFilingDownloaded(MyMethod.getUser().getUserInfoID());
        click(main, R.id.ll_my_haoyou);
        HaoYouActivity friends = next(main, HaoYouActivity.class);
        click(friends, R.id.top_what);
        // A denial only shows the camera-permission toast and opens nothing.
        answer(friends, PackageManager.PERMISSION_DENIED);
        assertEquals("请先打开相机权限", ShadowToast.getTextOfLatestToast());
        // The second click asks again, and this time the grant starts the scanner.
        click(friends, R.id.top_what);
        answer(friends, PackageManager.PERMISSION_GRANTED);
        assertEquals(CaptureActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.ll_my_downFile);
        ShowDownWordActivity history = next(main, ShowDownWordActivity.class);
        ListView list = history.findViewById(R.id.showFile_listView);
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Granting storage on the history screen lets the row click go on to the download offer.
        answer(history, PackageManager.PERMISSION_GRANTED);
        assertEquals("您还没下载该文件点击下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    // ---- helpers ----

    private ActivityController<MainActivity> mainScreen;

    /** Logged in as name, on the me tab of the main screen. */
    private MainActivity meTab(String name) throws Exception {
        logIn(name);
        mainScreen = nextController(start(LoginActivity.class), MainActivity.class);
        // Draining this intent keeps later getNextStartedActivity checks on the main screen to
        // what the test itself triggered.
        shadowOf(mainScreen.get()).getNextStartedActivity(); // the start's permission prompt, left unanswered
        click(mainScreen.get(), R.id.linearLayout_main_wo);
        return mainScreen.get();
    }

    private ChangePassWordActivity passwordScreen() throws Exception {
        MainActivity main = meTab("alice");
        click(main, R.id.my_touXiang_IV);
        EditMyInfons edit = next(main, EditMyInfons.class);
        click(edit, R.id.ll_mima);
        return next(edit, ChangePassWordActivity.class);
    }


    /**
     * Items are matched through their getCaption method, called by reflection; -1 means the
     * caption is not loaded yet.
     */
    private static int row(ListView list, String caption) {
        for (int i = 0; i < list.getCount(); i++) {
            if (caption.equals(ReflectionHelpers.callInstanceMethod(list.getItemAtPosition(i), "getCaption"))) return i;
        }
        return -1;
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row view is built from the adapter with no view to recycle, so its text reflects
        // the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** What a user's scroll to the last row and stop tells the list's scroll listener. */
    private static void scrollToEnd(ListView list) {
        // The scroll listener is private, so it is read by reflection and the events a user's
        // scroll would give are sent to it directly.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        int n = list.getCount();
        // The first visible row plus the visible count equals the total, meaning the last row is
        // on screen; with 10 rows this sends first 9, count 1, total 10.
        l.onScroll(list, n - 1, 1, n);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Idling the main looper runs whatever the listener posted, such as the page request's
        // handling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The system's answer to the permission prompt the activity raised last. */
    private static void answer(Activity a, int result) {
        // Every permission in the last request gets the same answer, under that request's code.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, results);
        // Idling lets the activity's follow-up work, such as a toast or a started activity, happen
        // before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A 640x480 NV21 preview frame showing the PNG on white. */
    private static byte[] frame(byte[] png) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        // 640*480*3/2 bytes is one NV21 frame: a 640x480 luma plane followed by half as many
        // chroma bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Filling with 255 makes the luma plane white wherever the image is not drawn.
        java.util.Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // Each pixel's low RGB byte goes into the luma plane at row 120+y and column
                // 200+x, so pixel (0,0) lands at 120*640+200 = 77000; for a black-and-white image
                // that byte is its grey level, and the image must fit in 440x360.
                nv21[(120 + y) * 640 + 200 + x] = (byte) (img.getRGB(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    /** The provider of a gallery app whose row for a photo has no _data path; the test hands its photo's bytes to the resolver. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The only column is the file-path column, and its single row holds null, so an app
            // reading a path from it gets none.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{null});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Another account with a name and a contact, not stored in the app; returns its UserID. */
    private String otherUser(String name) throws Exception {
        // The registration answer's Enter object carries the new account's UserID.
        String id = post("/NewAPI/UserRegister.ashx", "UserLoginName", name, "UserPassword", DES3Utils.EncryptAsDoNet("x"))
                .getJSONObject("Enter").getString("UserID");
        // The company name is the account name plus a fixed suffix, which the friend list test
        // expects.
        post("/NewAPI/UserUpdate.ashx", "UserID", id, "EnterprisePersonName", name + "种业公司", "LinkmanName", "王五",
                "LinkmanPhone", "13900000000");
        return id;
    }

    /** A branch filing against ZB20240001 by userInfoId, as BranchManagerActivity_1 submits it, downloaded by the stored user. */
    private String branchFilingDownloaded(String userInfoId) throws Exception {
        post("/NewAPI/SubmitBranch.ashx", "BranchesName", "冀丰种业有限公司", "BranchesCode", "91130102MA0002",
                "LinkmanRegionID", "130102", "LinkmanDomicile", "石家庄市", "LocationsRegionID", "130102", "PrincipalName", "赵六",
                "LinkmanPhone", "13700000000", "FilingNumber", "ZB20240001", "DegBusinessLicenseNumbers", "",
                "AcceptanceCompanyID", "130102", "UserInfoID", userInfoId, "FilesValue", "", "FilesUrl", "", "IsSubmit", "1");
        // The newest filing is the last in the backend's list, so its ID belongs to the one just
        // submitted.
        String id = backend.filings.get(backend.filings.size() - 1).get("UserFilingID").getAsString();
        // The download is recorded for the stored user, whoever owns the filing, so every call
        // adds a row to that user's history.
        post("/NewAPI/DownLoadWord.ashx", "UserFilingID", id, "UserInfoID", MyMethod.getUser().getUserInfoID());
        return id;
    }
}
