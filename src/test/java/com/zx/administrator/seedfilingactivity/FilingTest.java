/*
 * Runs the filing journeys opened from the home tab — branch, consignment, non-repacked seed,
 * production, image viewing, scanning and document download — against the base class's backend,
 * then reads back what was stored in backend.filings, seedRows, lands and downloads. Most journeys
 * follow one order: verify a serial number, tick or add seed rows, attach a photo, save, then
 * reopen the stored filing with type "1" and submit it. After the submit the test checks that the
 * same filing changed to status 2 and that no second filing was created. The static helpers here
 * (tile, open, row, tick, remark, has, seedRow, rowForm, sendRow, capture, chooseLand, allow,
 * askable) are shared with FilingRulesTest through a static import. The permission, camera frame
 * and activity-result helpers feed the screens the answers that the system or another screen would
 * give.
 */
package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonObject;
import com.zx.administrator.seedfilingactivity.Base.FileUtils;
import com.zx.administrator.seedfilingactivity.activity.*;
import com.zx.administrator.seedfilingactivity.land.LandDetailActivity;
import com.zx.administrator.seedfilingactivity.zxing.CaptureActivity;
import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/** J11–J17: the filing screens opened from the home tab, against the stand-in; and the rules they rest on. */
public class FilingTest extends AppTest {
    /**
     * Two licence numbers joined with a comma, matching what the verified parent unit returns and
     * what the screen shows and stores in DegBusinessLicenseNumbers.
     */
    static final String LICENCES = "A(冀)农种许字(2019)第0001号,B(冀)农种许字(2020)第0002号";

    /** Taps a filing tile of the home tab; checks the type extra the tile sends. */
    protected static <T extends Activity> T tile(MainActivity main, int tile, String typeExtra, Class<T> type) {
        click(main, tile);
        // Peeks rather than takes, so next() below can still consume the same intent. A tile that
        // sends no type extra is checked against null.
        assertEquals(typeExtra, shadowOf(main).peekNextStartedActivity().getStringExtra("type"));
        return next(main, type);
    }

    protected <T extends Activity> T fromHome(int tile, String typeExtra, Class<T> type) throws Exception {
        MainActivity main = home();
        shadowOf(main).getNextStartedActivity(); // the start's permission prompt, left unanswered
        // From this point the next started activity is the one the tile opens.
        return tile(main, tile, typeExtra, type);
    }

    /** Opens a filing screen the way the lists do: a type extra and the filing's id. */
    protected static <T extends Activity> T open(Class<T> type, String typeExtra, String id) {
        // The extras are set directly, so a null type or id simply leaves the screen to its
        // new-filing path, as the pending-row check in j13 relies on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", typeExtra).putExtra("UserFilingID", id);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps the grid's add tile, takes a photo and waits for the upload; returns the uploaded path. */
    protected static String addPhoto(Activity a, int grid) throws Exception {
        AdapterView<?> g = a.findViewById(grid);
        // The grid's last item is the add tile. With only the add tile, n is 1 and the tap goes to
        // position 0.
        int n = g.getAdapter().getCount();
        // Passes no view and uses the position as the id, which is enough for the grid's item
        // click listener to open the photo dialog.
        g.performItemClick(null, n - 1, n - 1);
        takePhoto(a, 40, 30);
        // The count only grows once the upload has answered and the new path has been inserted in
        // front of the add tile.
        waitFor(() -> g.getAdapter().getCount() == n + 1);
        // The new path sits where the add tile was: with n = 1 it is item 0, and the add tile
        // moves to position 1.
        return (String) g.getAdapter().getItem(n - 1);
    }

    protected static View row(Activity a, int list, int pos) {
        return ((ListView) a.findViewById(list)).getChildAt(pos);
    }

    /**
     * Clicks the row the way the list does, with the position doubling as the id. This toggles the
     * row's tick, so ticking twice leaves it as it was.
     */
    protected static void tick(Activity a, int list, int pos) {
        ((ListView) a.findViewById(list)).performItemClick(row(a, list, pos), pos, pos);
    }

    /**
     * Opens a row's remark dialog, whose content view is a single EditText, types into it and
     * confirms. The final idle lets the positive button's handler update the row before the caller
     * goes on.
     */
    protected static void remark(Activity a, int list, int pos, int button, String text) {
        row(a, list, pos).findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes key and value pairs, and uses each key as the failure message. A key missing from the
     * object fails with a NullPointerException instead of an assertion.
     */
    protected static void has(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], o.get(kv[i]).getAsString());
    }

    /**
     * Picks row i of a named array inside a stored filing, such as SeedManageViewModels or
     * LandRegioViewModels.
     */
    protected static JsonObject seedRow(JsonObject filing, String list, int i) {
        return filing.getAsJsonArray(list).get(i).getAsJsonObject();
    }

    @Test
    public void j11BranchFilingVerifiesAttachesSavesAndIsEditedToSubmit() throws Exception {
        BranchManagerActivity_1 b = fromHome(R.id.ll_1, "13", BranchManagerActivity_1.class);
        type(b, R.id.et_branch_number, "ZB20240001");
        click(b, R.id.bt_yz);
        waitFor(() -> b.findViewById(R.id.ll_bt_branch).isShown());
        assertEquals("冀丰种业有限公司", text(b, R.id.tv_shangji_name));
        assertEquals(LICENCES, text(b, R.id.tv_xuke));
        String img = addPhoto(b, R.id.branch_myGridView);
        click(b, R.id.branch_save);
        waitFor(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // The backend keeps each filing as a JsonObject. This first save is index 0 and has Status
        // 0, meaning saved but not submitted.
        JsonObject f = backend.filings.get(0);
        has(f, "FilingType", "1", "Status", "0", "UpFilingNumber", "ZB20240001", "FilesUrl", img,
                "DegBusinessLicenseNumbers", LICENCES, "BranchesName", "filer种业公司");

        // Type "1" with the filing's id reopens it for editing. The wait below uses the filing
        // number appearing in the serial field as the sign that loading is finished.
        BranchManagerActivity_1 e = open(BranchManagerActivity_1.class, "1", f.get("UserFilingID").getAsString());
        waitFor(() -> text(e, R.id.et_branch_number).equals(f.get("FilingNumber").getAsString()));
        assertEquals(LICENCES, text(e, R.id.tv_xuke));
        assertEquals(img, ((AdapterView<?>) e.findViewById(R.id.branch_myGridView)).getAdapter().getItem(0));
        click(e, R.id.branch_submit);
        waitFor(e::isFinishing);
        // Submitting an edited filing updates it and does not add a second one.
        assertEquals(1, backend.filings.size());
        // Reads f again after the submit, so this passes only if the backend changes the stored
        // object in place. FilesUrl must keep the same path, which means the reopened grid sent
        // the old image back unchanged.
        has(f, "Status", "2", "FilesUrl", img);
    }

    @Test
    public void j12ConsignmentFilingTicksRowsWithRemarksAndIsEditedToSubmit() throws Exception {
        SeedSaleActivity s = fromHome(R.id.ll_2, "11", SeedSaleActivity.class);
        type(s, R.id.et_sale_branch_number, "WT20240001");
        click(s, R.id.bt_sale_yz);
        waitFor(() -> s.findViewById(R.id.ll_bt).isShown());
        assertEquals("鲁穗种业有限公司", text(s, R.id.sale_shangji_name));
        // Ticks only the second of the two upstream rows. The save must then store row 0 with
        // AbleStatus 0 and row 1 with AbleStatus 1, together with its remark.
        tick(s, R.id.lv_pending_sale, 1);
        remark(s, R.id.lv_pending_sale, 1, R.id.bt_sale_beizhu, "十袋");
        String img = addPhoto(s, R.id.sales_myGridView);
        click(s, R.id.sale_save);
        waitFor(s::isFinishing);
        JsonObject f = backend.filings.get(0);
        has(f, "FilingType", "2", "ManageFilingStatus", "1", "Status", "0", "UpUserFilingID", "UP2", "FilesUrl", img);
        // Each stored row keeps the upstream row's id in SeedManageFilingID, which is how it stays
        // linked to the pending record UP2.
        has(seedRow(f, "SeedManageViewModels", 0), "SeedManageFilingID", "UPM1", "AbleStatus", "0");
        has(seedRow(f, "SeedManageViewModels", 1), "SeedManageFilingID", "UPM2", "AbleStatus", "1", "Remark", "十袋");

        SeedSaleActivity e = open(SeedSaleActivity.class, "1", f.get("UserFilingID").getAsString());
        waitFor(() -> e.findViewById(R.id.ll_bt).isShown());
        // The reopened screen restores the saved tick on row 1. Ticking row 0 next makes both rows
        // ticked for the submit.
        assertTrue(((CheckBox) row(e, R.id.lv_pending_sale, 1).findViewById(R.id.cb_sale)).isChecked());
        tick(e, R.id.lv_pending_sale, 0);
        click(e, R.id.sale_submit);
        waitFor(e::isFinishing);
        assertEquals(1, backend.filings.size());
        has(f, "Status", "2");
        // After the submit both rows are enabled, and row 1 keeps the remark it was saved with.
        has(seedRow(f, "SeedManageViewModels", 0), "AbleStatus", "1");
        has(seedRow(f, "SeedManageViewModels", 1), "AbleStatus", "1", "Remark", "十袋");
    }

    /**
     * Opens the row form from the add button and fills every required field. The caller can still
     * change fields before sending; a quantity of "0" is left for the quantity check to refuse.
     */
    protected static SeedAdd2Activity rowForm(DontPackingActivity d, String variety, String quantity) {
        click(d, R.id.dontpacking_headAdd_BT);
        SeedAdd2Activity f = next(d, SeedAdd2Activity.class);
        type(f, R.id.seedAdd2_ZWZL_ET, "玉米");
        type(f, R.id.seedAdd2_PZMC_ET, variety);
        type(f, R.id.seedAdd2_QYMC_ET, "鲁穗种业有限公司");
        type(f, R.id.seedAdd2_SCJYXKZ_ET, "A(鲁)农种许字(2018)第0003号");
        type(f, R.id.seedAdd2_SL_ET, quantity);
        return f;
    }

    /** Taps the form's 提交 and hands its result back to the filing screen. */
    protected static void sendRow(DontPackingActivity d, SeedAdd2Activity f) {
        click(f, R.id.seedAdd2_TJ_BT);
        assertTrue(f.isFinishing());
        // A new intent naming the form's class is enough for receiveResult to match the request
        // the screen made when it started the form. The form's own result code and intent are then
        // handed to the screen's onActivityResult.
        shadowOf(d).receiveResult(new Intent(d, SeedAdd2Activity.class), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void j13NonRepackedFilingAddsEditsAndDeletesRowsThenIsEditedToSubmit() throws Exception {
        DontPackingActivity d = fromHome(R.id.ll_3, null, DontPackingActivity.class);
        ListView lv = d.findViewById(R.id.dontpacking_listView);
        SeedAdd2Activity f = rowForm(d, "郑单958", "300");
        // Picks the fourth category button. The stored row below shows it as type id 3 with its
        // own type name, while a row left on the default is stored with type id 1, as j14 shows.
        f.<RadioGroup>findViewById(R.id.seedAdd2_ZZLB_RG).check(R.id.seedAdd2_ZZLB_RB4);
        sendRow(d, f);
        sendRow(d, rowForm(d, "济麦22", "200"));
        waitFor(() -> lv.getAdapter().getCount() == 2 && lv.getChildCount() == 2);
        // Rows go to the backend one by one as they are added, before any filing exists. That is
        // why seedRows already holds both.
        has(backend.seedRows.get(0), "VarietyTypeID", "3", "VarietyTypeName", "常规", "SeedQuantity", "300");
        // A second screen opened with neither a type nor an id lists the same two pending rows, so
        // the rows are kept on the backend and not only in the first screen.
        ListView pending = open(DontPackingActivity.class, null, null).findViewById(R.id.dontpacking_listView);
        waitFor(() -> pending.getAdapter().getCount() == 2);

        // Tapping this view on row 1 reopens the form filled with that row. Sending the form back
        // updates the stored row in place, from 200 to 250.
        row(d, R.id.dontpacking_listView, 1).findViewById(R.id.item_dontPack_BJ_TV).performClick();
        SeedAdd2Activity g = next(d, SeedAdd2Activity.class);
        assertEquals("济麦22", text(g, R.id.seedAdd2_PZMC_ET));
        type(g, R.id.seedAdd2_SL_ET, "250");
        sendRow(d, g);
        waitFor(() -> backend.seedRows.get(1).get("SeedQuantity").getAsInt() == 250);
        row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_delete_TV).performClick();
        // Deleting row 0 removes it from the backend and from the list, so the save only carries
        // the edited row.
        waitFor(() -> backend.seedRows.size() == 1 && lv.getAdapter().getCount() == 1);
        click(d, R.id.dontpacking_save_BT);
        waitFor(d::isFinishing);
        JsonObject filing = backend.filings.get(0);
        has(filing, "FilingType", "2", "ManageFilingStatus", "0", "Status", "0", "DegBranchesName", "鲁穗种业有限公司");
        has(seedRow(filing, "SeedManageViewModels", 0), "VarietyName", "济麦22", "SeedQuantity", "250");
        // Saving the filing uses up the pending rows: they move into the filing's
        // SeedManageViewModels and seedRows becomes empty.
        assertTrue(backend.seedRows.isEmpty());

        DontPackingActivity e = open(DontPackingActivity.class, "1", filing.get("UserFilingID").getAsString());
        waitFor(() -> e.findViewById(R.id.dontpacking_bt_ll).isShown());
        // In edit mode the add button is gone and the save button shows a different label from the
        // new-filing screen.
        assertEquals(View.GONE, e.findViewById(R.id.dontpacking_headAdd_BT).getVisibility());
        assertEquals("保存备案单", text(e, R.id.dontpacking_save_BT));
        // This second button of the action bar submits the filing, which changes the same stored
        // filing to Status 2.
        click(e, R.id.dontpacking_cummect_BT);
        waitFor(e::isFinishing);
        assertEquals(1, backend.filings.size());
        has(filing, "Status", "2");
    }

    /** Leaving the row form leaves the app's one request queue running: the QR code opened next on the me tab still loads. */
    @Test
    public void j13LeavingTheRowFormKeepsTheSharedQueueRunning() throws Exception {
        MainActivity main = home();
        DontPackingActivity d = tile(main, R.id.ll_3, null, DontPackingActivity.class);
        // The loading dialog closing shows that the pending-row lookup has answered, so no request
        // from this screen is still outstanding.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // its rows have loaded
        click(d, R.id.dontpacking_headAdd_BT);
        // Destroying the form through its controller runs its whole teardown, which is the step
        // that must not stop the shared request queue.
        nextController(d, SeedAdd2Activity.class).pause().stop().destroy(); // backed out of the empty form
        click(main, R.id.linearLayout_main_wo);
        click(main, R.id.iv_er);
        // The QR image only arrives through the shared queue, so seeing a 240-pixel-wide image
        // shows the queue still works.
        waitForImage(next(main, ShowErActivity.class).findViewById(R.id.iv_er), 240);
    }

    /** A pending row whose category code the form does not offer opens the form on 未选, and goes back as 未选. */
    @Test
    public void j13RowWithACategoryCodeTheFormLacksOpensAsUnchosen() throws Exception {
        MainActivity main = home();
        // Stores a pending row with VarietyTypeID 4 directly on the backend, a code that matches
        // none of the form's category buttons.
        post("/NewAPI/SubmitTemporarySeedManage.ashx", "UserInfoID", me.getString("UserInfoID"), "SeedManageFilingID", "",
                "CropID", "玉米", "VarietyTypeID", "4", "VarietyName", "郑单958", "SeedQuantity", "300", "LicenseNo", LICENCES,
                "Remark", "", "BeginYear", "", "EndYear", "", "Imgs", "", "CompanyName", "鲁穗种业有限公司", "IsGet", "1");
        DontPackingActivity d = tile(main, R.id.ll_3, null, DontPackingActivity.class);
        waitFor(() -> row(d, R.id.dontpacking_listView, 0) != null);
        row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_BJ_TV).performClick();
        SeedAdd2Activity f = next(d, SeedAdd2Activity.class);
        // An unknown code falls back to the first button. The submit then sends index "0", so the
        // row goes back marked as unchosen instead of keeping 4.
        assertEquals(R.id.seedAdd2_ZZLB_RB1, f.<RadioGroup>findViewById(R.id.seedAdd2_ZZLB_RG).getCheckedRadioButtonId());
        click(f, R.id.seedAdd2_TJ_BT);
        // No other field is changed, so the submit passes the form's checks and finishes with a
        // result intent.
        assertEquals("0", shadowOf(f).getResultIntent().getStringExtra("ZZLB_ET_index"));
    }

    @Test
    public void j16AttachedImagesOpenFullScreenAtTheirPosition() throws Exception {
        BranchManagerActivity_1 b = fromHome(R.id.ll_1, "13", BranchManagerActivity_1.class);
        type(b, R.id.et_branch_number, "ZB20240001");
        click(b, R.id.bt_yz);
        waitFor(() -> b.findViewById(R.id.ll_bt_branch).isShown());
        addPhoto(b, R.id.branch_myGridView);
        // With two photos the grid holds [first, second, add tile]. Tapping position 1 opens the
        // viewer on the second photo.
        String second = addPhoto(b, R.id.branch_myGridView);
        ((AdapterView<?>) b.findViewById(R.id.branch_myGridView)).performItemClick(null, 1, 1);
        ViewPagerActivity v = next(b, ViewPagerActivity.class);
        // The indicator shows a 1-based position over the total, so item 1 of 2 reads "2/2". It is
        // only set once the viewer has laid out its pages.
        waitFor(() -> "2/2".equals(text(v, R.id.tv_indicator)));
        assertEquals(1, v.<ViewPager>findViewById(R.id.viewPager_con).getCurrentItem());
        assertEquals(second, v.getIntent().getStringArrayListExtra("intentList").get(1));
    }

    /** The scanner opened from the filing screen sees a camera frame holding a QR code of text, and answers. */
    protected static void capture(DontPackingActivity d, String text) throws Exception {
        CaptureActivity c = next(d, CaptureActivity.class);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Encodes through ISO-8859-1 so that each byte of the text's UTF-8 form becomes one QR
        // byte. The next line turns the text into those bytes re-read as Latin-1 characters, which
        // keeps Chinese text intact in the code.
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // A 400 by 400 matrix is drawn centred in the 640 by 480 frame: the left offset is (640 -
        // 400) / 2 = 120 and the top offset is (480 - 400) / 2 = 40.
        BitMatrix m = new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 400, 400, hints);
        // A camera preview frame in YUV 4:2:0 has a full-size luma plane of 640 × 480 = 307200
        // bytes plus a colour plane half that size, 460800 bytes in total.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Filling with 128 leaves the colour plane neutral, so the scanner sees a plain grey-scale
        // image.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Only the luma plane is written: dark modules become 0 and light modules and the
                // margin become 255, inside the 400-pixel square at x 120–519 and y 40–439.
                frame[y * 640 + x] = (byte) (x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40) ? 0 : 255);
            }
        }
        // The scanner's camera is a private field, so it is read by reflection. Its preview
        // callback gets the frame as though the camera had delivered it.
        shadowOf(ReflectionHelpers.<Camera>getField(c, "camera")).invokePreviewCallback(frame);
        assertTrue(c.isFinishing());
        // Hands the scanner's result to the filing screen, matched by class just as sendRow does
        // for the row form.
        shadowOf(d).receiveResult(new Intent(d, CaptureActivity.class), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void j14ScanningFillsTheRowFormFromTheVarietyOrTheTraceService() throws Exception {
        DontPackingActivity d = fromHome(R.id.ll_3, null, DontPackingActivity.class);
        // Marks the camera permission as one the system would ask for again. The scan button
        // therefore requests it instead of sending the user to the settings.
        askable(d, Manifest.permission.CAMERA);
        click(d, R.id.dontpacking_scanning_BT);
        allow(d);
        // Two lines, a variety then a company, are read directly from the code. The filled form
        // shows that the licence field was then completed from a lookup of that variety.
        capture(d, "郑单958\n鲁穗种业有限公司");
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        SeedAdd2Activity f = next(d, SeedAdd2Activity.class);
        assertEquals("鲁穗种业有限公司", text(f, R.id.seedAdd2_QYMC_ET));
        // This licence number appears nowhere in the scanned text, so it came from the backend's
        // variety data.
        assertEquals("A(鲁)农种许字(2018)第0003号", text(f, R.id.seedAdd2_SCJYXKZ_ET));
        type(f, R.id.seedAdd2_SL_ET, "40");
        sendRow(d, f);
        waitFor(() -> backend.seedRows.size() == 1);
        has(backend.seedRows.get(0), "VarietyName", "郑单958", "VarietyTypeID", "1", "SeedQuantity", "40");

        click(d, R.id.dontpacking_scanning_BT);
        // A link that carries a code goes to the trace service instead. The form opens with the
        // variety that service returns. The camera permission granted above means no second
        // prompt.
        capture(d, "http://trace.example.cn/t?code=TC20240002");
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        SeedAdd2Activity g = next(d, SeedAdd2Activity.class);
        assertEquals("登海605", text(g, R.id.seedAdd2_PZMC_ET));

        click(d, R.id.dontpacking_scanning_BT);
        // Text that is neither two lines nor a trace link is refused with a toast on the filing
        // screen, and no form opens.
        capture(d, "种子");
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j15ProductionFilingChoosesLandPlotsAndIsEditedToSubmit() throws Exception {
        ProductionActivity p = fromHome(R.id.ll_4, "12", ProductionActivity.class);
        // Adds a land plot after the screen is already open. The plot list is fetched when the
        // land field is tapped, so it still includes this plot.
        post("/NewAPI/LandAddOrUpdate.ashx", "UserID", me.getString("UserID"), "Type", "1", "LandName", "东地", "LandArea", "1000");
        String land = backend.lands.get(0).get("LandRegionID").getAsString();
        type(p, R.id.et_pro_branch_number, "SC20240001");
        click(p, R.id.bt_pro_yz);
        // Waits for the land field as well as the action bar, because the land field only exists
        // once the verify answer has been applied.
        waitFor(() -> p.findViewById(R.id.ll_bt_pro).isShown() && p.findViewById(R.id.tv_content) != null);
        assertEquals("冀丰种业有限公司", text(p, R.id.pro_shangji_name));
        // With one plot the dialog lists that plot at index 0 and the add-new entry at index 1, so
        // index 0 picks the plot.
        chooseLand(p, 0);
        assertEquals("东地", text(p, R.id.tv_content));
        tick(p, R.id.lv_pro, 0);
        remark(p, R.id.lv_pro, 0, R.id.bt_pro_beizhu, "早播");
        String img = addPhoto(p, R.id.prouction_myGridView);
        click(p, R.id.pro_save);
        waitFor(p::isFinishing);
        JsonObject f = backend.filings.get(0);
        has(f, "FilingType", "3", "Status", "0", "UpUserFilingID", "UP3", "LandName", "东地", "FilesUrl", img);
        has(seedRow(f, "LandRegioViewModels", 0), "LandRegionID", land);
        has(seedRow(f, "SeedProductionViewModels", 0), "AbleStatus", "1", "Remark", "早播");
        // The unticked second upstream row is still stored, with AbleStatus 0, next to the ticked
        // one.
        has(seedRow(f, "SeedProductionViewModels", 1), "AbleStatus", "0");

        ProductionActivity e = open(ProductionActivity.class, "1", f.get("UserFilingID").getAsString());
        waitFor(() -> e.findViewById(R.id.ll_bt_pro).isShown() && e.findViewById(R.id.tv_content) != null);
        // Index 1 is the add-new entry. Confirming it opens the plot detail screen with type 1
        // instead of choosing a plot, so the filing keeps its land.
        chooseLand(e, 1);
        Intent plot = shadowOf(e).getNextStartedActivity();
        assertEquals(LandDetailActivity.class.getName(), plot.getComponent().getClassName());
        // Defaults to 0 so that a missing extra fails the check instead of passing.
        assertEquals(1, plot.getIntExtra("type", 0));
        click(e, R.id.pro_submit);
        waitFor(e::isFinishing);
        // The submit keeps the land chosen at save time and the ticked row's remark.
        has(f, "Status", "2", "LandName", "东地");
        has(seedRow(f, "SeedProductionViewModels", 0), "AbleStatus", "1", "Remark", "早播");
    }

    /** A filing screen left while its serial number is being verified takes no answer. */
    @Test
    public void j15ScreenLeftWhileVerifyingTakesNoAnswer() throws Exception {
        me = logIn("filer");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductionActivity.class).putExtra("type", "12");
        // Builds the screen directly, without home(). The test only needs a logged-in user and a
        // production screen.
        ActivityController<ProductionActivity> c = Robolectric.buildActivity(ProductionActivity.class, i).setup();
        type(c.get(), R.id.et_pro_branch_number, "SC20240001");
        // The backend answers nothing while its monitor is held. The verify request is therefore
        // still unanswered when the screen is destroyed, and it is only answered after the block
        // ends.
        whileTheStandInWaits(() -> {
            click(c.get(), R.id.bt_pro_yz);
            c.pause().stop().destroy();
        });
        // The answer that arrives after destruction must not fill the parent name, so the field
        // stays empty.
        assertEquals("", text(c.get(), R.id.pro_shangji_name));
    }

    /** Taps the land field, waits for the plots of LandGetInfo and confirms the one at index. */
    protected static void chooseLand(Activity a, int index) {
        // Keeps the current dialog so that the wait can tell the plot dialog apart from any dialog
        // shown before. The plot dialog only appears after the plots have loaded.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, R.id.tv_content);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the add-new entry, which assumes exactly one plot is listed ahead of it, as in
        // j15.
        assertEquals("增加 新地块", d.getListView().getAdapter().getItem(1));
        d.getListView().performItemClick(null, index, index);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's pending permission request as a user who allows it. */
    protected static void allow(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(a).getNextStartedActivity(); // the system's prompt, answered here
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        // An int array of the same length holds only zeros, and zero is
        // PackageManager.PERMISSION_GRANTED. So every requested permission is reported as granted,
        // matching the grant made just above.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
    }

    /** The system asks (rather than sending the user to the settings) once a permission was refused before. */
    protected static void askable(Activity a, String... permissions) {
        for (String p : permissions) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
    }

    private static String read(File f) {
        // Returns an empty string until the file exists, so waitFor can keep polling without an
        // exception.
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (IOException e) {
            // A missing or unreadable file counts as not written yet.
            return "";
        }
    }

    @Test
    public void j17FilingDocumentDownloadsAsItsFilingNumber() throws Exception {
        me = logIn("filer");
        post("/NewAPI/SubmitBranch.ashx", "UserInfoID", me.getString("UserInfoID"), "FilingNumber", "ZB20240001",
                "BranchesName", "filer种业公司", "DegBusinessLicenseNumbers", LICENCES, "IsSubmit", "1");
        JsonObject f = backend.filings.get(0);
        BranchManagerActivity_1 v = open(BranchManagerActivity_1.class, "2", f.get("UserFilingID").getAsString());
        waitFor(() -> text(v, R.id.tv_shangji_name).equals("冀丰种业有限公司"));
        // The top button starts the download. With storage never granted, it first requests the
        // permission.
        click(v, R.id.every_top_bt);
        assertNotNull("no system prompt", shadowOf(v).getLastRequestedPermission()); // storage was never asked
        allow(v);
        // The document is named after the filing number, with a .doc ending, inside the folder
        // that FileUtils.creatFile gives.
        File doc = new File(FileUtils.creatFile(), f.get("FilingNumber").getAsString() + ".doc");
        // The closing HTML tag shows the write is finished, so the content check below does not
        // read a partly written file.
        waitFor(() -> read(doc).endsWith("</html>"));
        assertTrue(read(doc).contains("<td>许可证号</td><td>" + LICENCES + "</td>"));
        has(backend.downloads.get(0), "FileName", f.get("FilingNumber").getAsString() + ".doc");
    }

    /** The row the list's adapter binds into a view handed back for reuse, as a list does while it lays out its rows. */
    protected static View reused(ListView lv, int pos, int other) {
        // First builds a view bound to row other, then asks the adapter to bind row pos into that
        // same view. For example, reused(lv, 0, 1) returns row 1's view rebound to row 0, so
        // anything the adapter fails to reset shows up.
        return lv.getAdapter().getView(pos, lv.getAdapter().getView(other, null, lv), lv);
    }

    @Test
    public void j13AReusedRowShowsAndDeletesItsOwnSeedRow() throws Exception {
        DontPackingActivity d = fromHome(R.id.ll_3, null, DontPackingActivity.class);
        ListView lv = d.findViewById(R.id.dontpacking_listView);
        sendRow(d, rowForm(d, "郑单958", "300"));
        sendRow(d, rowForm(d, "济麦22", "200"));
        waitFor(() -> lv.getChildCount() == 2);
        // The rebound view must show row 0's variety and delete row 0, not the row it was first
        // built for.
        View r = reused(lv, 0, 1);
        assertEquals("郑单958", ((TextView) r.findViewById(R.id.item_dontPack_PZMC_TV)).getText().toString());
        r.findViewById(R.id.item_dontPack_delete_TV).performClick();
        waitFor(() -> backend.seedRows.size() == 1);
        has(backend.seedRows.get(0), "VarietyName", "济麦22");
    }

    @Test
    public void j12AReusedSeedRowShowsItsOwnVarietyAndTick() throws Exception {
        SeedSaleActivity s = fromHome(R.id.ll_2, "11", SeedSaleActivity.class);
        ListView lv = s.findViewById(R.id.lv_pending_sale);
        type(s, R.id.et_sale_branch_number, "WT20240001");
        click(s, R.id.bt_sale_yz);
        waitFor(() -> lv.getChildCount() == 2);
        tick(s, R.id.lv_pending_sale, 1);
        // Row 0 is unticked, so rebinding row 1 into row 0's view only shows a tick if the adapter
        // sets the checkbox from row 1's own state.
        View r = reused(lv, 1, 0);
        assertEquals("郑单958", ((TextView) r.findViewById(R.id.tv_goods_name)).getText().toString());
        assertTrue(((CheckBox) r.findViewById(R.id.cb_sale)).isChecked());
    }

    @Test
    public void j15AReusedSeedRowShowsItsOwnVarietyAndTick() throws Exception {
        ProductionActivity p = fromHome(R.id.ll_4, "12", ProductionActivity.class);
        ListView lv = p.findViewById(R.id.lv_pro);
        type(p, R.id.et_pro_branch_number, "SC20240001");
        click(p, R.id.bt_pro_yz);
        waitFor(() -> lv.getChildCount() == 2);
        tick(p, R.id.lv_pro, 1);
        // In the production list row 1 is the second variety. Both its name and its tick must
        // replace those of row 0's view.
        View r = reused(lv, 1, 0);
        assertEquals("济麦22", ((TextView) r.findViewById(R.id.tv_goods_name)).getText().toString());
        assertTrue(((CheckBox) r.findViewById(R.id.cb)).isChecked());
    }
}
