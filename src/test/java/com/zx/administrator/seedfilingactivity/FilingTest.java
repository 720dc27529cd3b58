package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zx.administrator.seedfilingactivity.Base.FileUtils;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.activity.BranchManagerActivity_1;
import com.zx.administrator.seedfilingactivity.activity.DontPackingActivity;
import com.zx.administrator.seedfilingactivity.activity.LoginActivity;
import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.ProductionActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedAdd2Activity;
import com.zx.administrator.seedfilingactivity.activity.SeedSaleActivity;
import com.zx.administrator.seedfilingactivity.activity.ViewPagerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** J11–J13, J16, J17: the filing screens opened from the home tab, against the stand-in; and the rules they rest on. */
public class FilingTest extends AppTest {
    static final String LICENCES = "A(冀)农种许字(2019)第0001号,B(冀)农种许字(2020)第0002号";
    protected JSONObject me;

    /** FileProvider keeps the roots of the first test's data folder; each test has its own. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs in and opens the home tab. */
    protected MainActivity home() throws Exception {
        me = logIn("filer");
        return next(start(LoginActivity.class), MainActivity.class);
    }

    /** Taps a filing tile of the home tab; checks the type extra the tile sends. */
    protected static <T extends Activity> T tile(MainActivity main, int tile, String typeExtra, Class<T> type) {
        click(main, tile);
        assertEquals(typeExtra, shadowOf(main).peekNextStartedActivity().getStringExtra("type"));
        return next(main, type);
    }

    protected <T extends Activity> T fromHome(int tile, String typeExtra, Class<T> type) throws Exception {
        return tile(home(), tile, typeExtra, type);
    }

    /** Opens a filing screen the way the lists do: a type extra and the filing's id. */
    protected static <T extends Activity> T open(Class<T> type, String typeExtra, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", typeExtra).putExtra("UserFilingID", id);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps the grid's add tile, takes a photo and waits for the upload; returns the uploaded path. */
    protected static String addPhoto(Activity a, int grid) throws Exception {
        AdapterView<?> g = a.findViewById(grid);
        int n = g.getAdapter().getCount();
        g.performItemClick(null, n - 1, n - 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        try (FileOutputStream out = new FileOutputStream(MyString.getOutFileUri(a).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> g.getAdapter().getCount() == n + 1);
        return (String) g.getAdapter().getItem(n - 1);
    }

    protected static View row(Activity a, int list, int pos) {
        return ((ListView) a.findViewById(list)).getChildAt(pos);
    }

    protected static void tick(Activity a, int list, int pos) {
        ((ListView) a.findViewById(list)).performItemClick(row(a, list, pos), pos, pos);
    }

    protected static void remark(Activity a, int list, int pos, int button, String text) {
        row(a, list, pos).findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertFields(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], o.get(kv[i]).getAsString());
    }

    protected static JsonObject seedRow(JsonObject filing, String list, int i) {
        return filing.getAsJsonArray(list).get(i).getAsJsonObject();
    }

    protected static String lastChange() {
        List<FragmentClass> l = DataSupport.findAll(FragmentClass.class);
        return l.get(l.size() - 1).getIsChange();
    }

    @Test
    public void j11BranchFilingVerifiesAttachesSavesAndIsEditedToSubmit() throws Exception {
        BranchManagerActivity_1 b = fromHome(R.id.ll_1, "13", BranchManagerActivity_1.class);
        type(b, R.id.et_branch_number, "ZB20240001");
        click(b, R.id.bt_yz);
        waitFor(() -> b.findViewById(R.id.ll_bt_branch).isShown());
        assertEquals("冀丰种业有限公司", text(b, R.id.tv_shangji_name));
        assertEquals(LICENCES, text(b, R.id.tv_xuke));
        assertEquals("filer种业公司", text(b, R.id.tv_name));
        String img = addPhoto(b, R.id.branch_myGridView);
        click(b, R.id.branch_save);
        waitFor(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals("2", lastChange());
        JsonObject f = backend.filings.get(0);
        assertFields(f, "FilingType", "1", "Status", "0", "UpFilingNumber", "ZB20240001", "FilesUrl", img,
                "DegBusinessLicenseNumbers", LICENCES, "BranchesName", "filer种业公司");
        assertFalse(f.get("FilingNumber").getAsString().equals("ZB20240001"));

        BranchManagerActivity_1 e = open(BranchManagerActivity_1.class, "1", f.get("UserFilingID").getAsString());
        waitFor(() -> text(e, R.id.et_branch_number).equals(f.get("FilingNumber").getAsString()));
        assertEquals(LICENCES, text(e, R.id.tv_xuke));
        assertEquals(img, ((AdapterView<?>) e.findViewById(R.id.branch_myGridView)).getAdapter().getItem(0));
        click(e, R.id.branch_submit);
        waitFor(e::isFinishing);
        assertEquals(1, backend.filings.size());
        assertFields(f, "Status", "2", "FilesUrl", img);
        assertEquals("3", lastChange());
    }

    @Test
    public void j12ConsignmentFilingTicksRowsWithRemarksAndIsEditedToSubmit() throws Exception {
        SeedSaleActivity s = fromHome(R.id.ll_2, "11", SeedSaleActivity.class);
        type(s, R.id.et_sale_branch_number, "WT20240001");
        click(s, R.id.bt_sale_yz);
        waitFor(() -> s.findViewById(R.id.ll_bt).isShown());
        assertEquals("鲁穗种业有限公司", text(s, R.id.sale_shangji_name));
        assertEquals("郑单958", ((TextView) row(s, R.id.lv_pending_sale, 1).findViewById(R.id.tv_goods_name)).getText().toString());
        tick(s, R.id.lv_pending_sale, 1);
        remark(s, R.id.lv_pending_sale, 1, R.id.bt_sale_beizhu, "十袋");
        String img = addPhoto(s, R.id.sales_myGridView);
        click(s, R.id.sale_save);
        waitFor(s::isFinishing);
        JsonObject f = backend.filings.get(0);
        assertFields(f, "FilingType", "2", "ManageFilingStatus", "1", "Status", "0", "UpUserFilingID", "UP2", "FilesUrl", img);
        assertFields(seedRow(f, "SeedManageViewModels", 0), "SeedManageFilingID", "UPM1", "AbleStatus", "0");
        assertFields(seedRow(f, "SeedManageViewModels", 1), "SeedManageFilingID", "UPM2", "AbleStatus", "1", "Remark", "十袋");

        SeedSaleActivity e = open(SeedSaleActivity.class, "1", f.get("UserFilingID").getAsString());
        waitFor(() -> e.findViewById(R.id.ll_bt).isShown());
        assertTrue(((CheckBox) row(e, R.id.lv_pending_sale, 1).findViewById(R.id.cb_sale)).isChecked());
        tick(e, R.id.lv_pending_sale, 0);
        click(e, R.id.sale_submit);
        waitFor(e::isFinishing);
        assertEquals(1, backend.filings.size());
        assertFields(f, "Status", "2");
        assertFields(seedRow(f, "SeedManageViewModels", 0), "AbleStatus", "1");
        assertFields(seedRow(f, "SeedManageViewModels", 1), "AbleStatus", "1", "Remark", "十袋");
    }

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
        shadowOf(d).receiveResult(new Intent(d, SeedAdd2Activity.class), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void j13NonRepackedFilingAddsEditsAndDeletesRowsThenIsEditedToSubmit() throws Exception {
        DontPackingActivity d = fromHome(R.id.ll_3, null, DontPackingActivity.class);
        ListView lv = d.findViewById(R.id.dontpacking_listView);
        SeedAdd2Activity f = rowForm(d, "郑单958", "300");
        f.<android.widget.RadioGroup>findViewById(R.id.seedAdd2_ZZLB_RG).check(R.id.seedAdd2_ZZLB_RB4);
        sendRow(d, f);
        sendRow(d, rowForm(d, "济麦22", "200"));
        waitFor(() -> lv.getAdapter().getCount() == 2 && lv.getChildCount() == 2);
        assertEquals(2, backend.seedRows.size());
        assertFields(backend.seedRows.get(0), "VarietyTypeID", "3", "VarietyTypeName", "常规", "SeedQuantity", "300");

        row(d, R.id.dontpacking_listView, 1).findViewById(R.id.item_dontPack_BJ_TV).performClick();
        SeedAdd2Activity g = next(d, SeedAdd2Activity.class);
        assertEquals("济麦22", text(g, R.id.seedAdd2_PZMC_ET));
        type(g, R.id.seedAdd2_SL_ET, "250");
        sendRow(d, g);
        waitFor(() -> backend.seedRows.get(1).get("SeedQuantity").getAsInt() == 250);
        row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_delete_TV).performClick();
        waitFor(() -> backend.seedRows.size() == 1 && lv.getAdapter().getCount() == 1);
        click(d, R.id.dontpacking_save_BT);
        waitFor(d::isFinishing);
        JsonObject filing = backend.filings.get(0);
        assertFields(filing, "FilingType", "2", "ManageFilingStatus", "0", "Status", "0", "DegBranchesName", "鲁穗种业有限公司");
        assertEquals(1, filing.getAsJsonArray("SeedManageViewModels").size());
        assertFields(seedRow(filing, "SeedManageViewModels", 0), "VarietyName", "济麦22", "SeedQuantity", "250");
        assertTrue(backend.seedRows.isEmpty());

        DontPackingActivity e = open(DontPackingActivity.class, "1", filing.get("UserFilingID").getAsString());
        waitFor(() -> e.findViewById(R.id.dontpacking_bt_ll).isShown());
        assertEquals(View.GONE, e.findViewById(R.id.dontpacking_headAdd_BT).getVisibility());
        assertEquals("保存备案单", text(e, R.id.dontpacking_save_BT));
        click(e, R.id.dontpacking_cummect_BT);
        waitFor(e::isFinishing);
        assertEquals(1, backend.filings.size());
        assertFields(filing, "Status", "2");
    }

    @Test
    public void j16AttachedImagesOpenFullScreenAtTheirPosition() throws Exception {
        BranchManagerActivity_1 b = fromHome(R.id.ll_1, "13", BranchManagerActivity_1.class);
        type(b, R.id.et_branch_number, "ZB20240001");
        click(b, R.id.bt_yz);
        waitFor(() -> b.findViewById(R.id.ll_bt_branch).isShown());
        addPhoto(b, R.id.branch_myGridView);
        String second = addPhoto(b, R.id.branch_myGridView);
        ((AdapterView<?>) b.findViewById(R.id.branch_myGridView)).performItemClick(null, 1, 1);
        ViewPagerActivity v = next(b, ViewPagerActivity.class);
        waitFor(() -> "2/2".equals(text(v, R.id.tv_indicator)));
        android.support.v4.view.ViewPager pager = v.findViewById(R.id.viewPager_con);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(second, ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getArguments().getString("url"));
    }

    /** Answers the screen's pending permission request as a user who allows it. */
    protected static void allow(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
    }

    /** The system asks (rather than sending the user to the settings) once a permission was refused before. */
    protected static void askable(Activity a, String... permissions) {
        for (String p : permissions) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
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
        askable(v, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("备案单下载", text(v, R.id.every_top_bt));
        click(v, R.id.every_top_bt);
        allow(v);
        File doc = new File(FileUtils.creatFile(), f.get("FilingNumber").getAsString() + ".doc");
        waitFor(() -> read(doc).endsWith("</html>"));
        String html = read(doc);
        assertTrue(html.contains("分支机构备案") && html.contains(f.get("FilingNumber").getAsString()) && html.contains(LICENCES));
        assertFields(backend.downloads.get(0), "FileName", f.get("FilingNumber").getAsString() + ".doc");
    }
}
