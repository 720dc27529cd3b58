/*
 * Drives the filing screens through the cases where they must refuse, reset or restrict a filing,
 * using FilingTest's tile, row and assertion helpers on top of the base class's backend and
 * waiting helpers. Each test logs in through home(), then steps a screen through serial
 * verification, row ticking or the row form, and checks the toast, field error, tick or visibility
 * that results. Several tests end by confirming that backend.filings is still empty. The type
 * extra picks the mode: the home tiles send their own codes, "2" opens a stored filing read-only,
 * and "3" files against a pending upstream record.
 */
package com.zx.administrator.seedfilingactivity;

import static com.zx.administrator.seedfilingactivity.FilingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.zx.administrator.seedfilingactivity.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the filing jobs rest on: ticking rows, the checks, the type extras. */
public class FilingRulesTest extends AppTest {
    /** Verifies the number typed and waits for the fresh rows. */
    private static void verify(Activity a, int number, String text, int button, int list) {
        ListView lv = a.findViewById(list);
        // Keeps the current first row object so the wait below can tell a fresh lookup from rows
        // already on screen; for an empty list it is null.
        Object before = lv.getCount() > 0 ? lv.getItemAtPosition(0) : null;
        type(a, number, text);
        click(a, button);
        // Compares by reference because a new lookup yields new row objects. Requiring the child
        // count to equal the count waits until every row is laid out, so row() and tick() can
        // reach any position afterwards.
        waitFor(() -> lv.getCount() > 0 && lv.getItemAtPosition(0) != before && lv.getChildCount() == lv.getCount());
    }

    @Test
    public void aSecondVerifyDropsTheFirstLookupsTicksAndNothingTickedIsNotSent() throws Exception {
        MainActivity main = home();
        SeedSaleActivity s = tile(main, R.id.ll_2, "11", SeedSaleActivity.class);
        verify(s, R.id.et_sale_branch_number, "WT20240001", R.id.bt_sale_yz, R.id.lv_pending_sale);
        // The second verify of the same serial must replace the rows and drop this tick. That is
        // why the submit below finds nothing ticked and refuses.
        tick(s, R.id.lv_pending_sale, 1);
        verify(s, R.id.et_sale_branch_number, "WT20240001", R.id.bt_sale_yz, R.id.lv_pending_sale);
        click(s, R.id.sale_submit);
        assertEquals("请选择品种信息", ShadowToast.getTextOfLatestToast());

        ProductionActivity p = tile(main, R.id.ll_4, "12", ProductionActivity.class);
        verify(p, R.id.et_pro_branch_number, "SC20240001", R.id.bt_pro_yz, R.id.lv_pro);
        tick(p, R.id.lv_pro, 0);
        verify(p, R.id.et_pro_branch_number, "SC20240001", R.id.bt_pro_yz, R.id.lv_pro);
        // Clears the toast left by the consignment half, so the assertion below can only pass on a
        // toast raised by this save.
        ShadowToast.reset();
        click(p, R.id.pro_save);
        assertEquals("请选择品种信息", ShadowToast.getTextOfLatestToast());
        // Neither screen may have sent a filing while nothing was ticked.
        assertTrue(backend.filings.isEmpty());
    }

    @Test
    public void checksRefuseAnEmptyOrUnknownSerialIncompleteUnitDataAndBadSeedRows() throws Exception {
        MainActivity main = home();
        BranchManagerActivity_1 b = tile(main, R.id.ll_1, "13", BranchManagerActivity_1.class);
        click(b, R.id.bt_yz);
        // An empty serial is refused before any request is made, so the toast is already there
        // without waiting.
        assertEquals("您输入的流水号为空", ShadowToast.getTextOfLatestToast());
        type(b, R.id.et_branch_number, "ZB29990009");
        click(b, R.id.bt_yz);
        // An unknown serial is only refused after the backend answers, so this waits for the toast
        // instead of asserting it at once.
        waitForToast("未找到该流水号的备案");
        type(b, R.id.et_branch_number, "ZB20240001");
        click(b, R.id.bt_yz);
        waitFor(() -> b.findViewById(R.id.ll_bt_branch).isShown());
        // Clears a unit field that the verify step filled in, to hit the required-field check on
        // submit.
        type(b, R.id.et_fzr, "");
        click(b, R.id.branch_submit);
        assertEquals("负责人不能为空", ShadowToast.getTextOfLatestToast());

        DontPackingActivity d = tile(main, R.id.ll_3, null, DontPackingActivity.class);
        SeedAdd2Activity f = rowForm(d, "郑单958", "0");
        // An empty crop field is flagged as an error on the EditText itself, not as a toast, and
        // the form stays open.
        type(f, R.id.seedAdd2_ZWZL_ET, "");
        click(f, R.id.seedAdd2_TJ_BT);
        assertEquals("该项不能为空", f.<EditText>findViewById(R.id.seedAdd2_ZWZL_ET).getError().toString());
        type(f, R.id.seedAdd2_ZWZL_ET, "玉米");
        type(f, R.id.seedAdd2_SCJYXKZ_ET, "");
        click(f, R.id.seedAdd2_TJ_BT);
        assertEquals("生产经营许可证不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.seedAdd2_SCJYXKZ_ET, "L2");
        // Sets a start position one above the end position. The form must refuse this before it
        // looks at the quantity.
        f.<Spinner>findViewById(R.id.seedAdd2_startYear_SP).setSelection(27);
        f.<Spinner>findViewById(R.id.seedAdd2_endYear_SP).setSelection(26);
        click(f, R.id.seedAdd2_TJ_BT);
        assertEquals("起始年份不能大于结束年份", ShadowToast.getTextOfLatestToast());
        // Putting the end one above the start passes the year check. The still-empty quantity then
        // fails with its own field error, which means the order of checks is crop, licence, years,
        // quantity.
        f.<Spinner>findViewById(R.id.seedAdd2_endYear_SP).setSelection(28);
        click(f, R.id.seedAdd2_TJ_BT);
        assertEquals("该项不能为空或者0", f.<EditText>findViewById(R.id.seedAdd2_SL_ET).getError().toString());
        // A refused form must not finish; otherwise sendRow would hand an incomplete row back to
        // the screen.
        assertFalse(f.isFinishing());
        type(f, R.id.seedAdd2_SL_ET, "10");
        sendRow(d, f);
        waitFor(() -> d.findViewById(R.id.dontpacking_bt_ll).isShown());
        has(backend.seedRows.get(0), "LicenseNo", "L2", "BeginYear", "2026", "EndYear", "2027");
        // One tap on the only row's checkbox leaves nothing ticked, as the save refusal below
        // shows. So a newly added row starts ticked.
        row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_checked).performClick();
        click(d, R.id.dontpacking_save_BT);
        assertEquals("请选择品种", ShadowToast.getTextOfLatestToast());
        // The refused save must not create a filing, although the row itself was already stored
        // among seedRows.
        assertTrue(backend.filings.isEmpty());
    }

    @Test
    public void typeTwoShowsAnOwnFilingReadOnlyAndTypeThreeFilesAgainstAPendingRecord() throws Exception {
        home();
        String u = me.getString("UserInfoID");
        // Submits one filing of each kind straight to the backend with IsSubmit 1, so they arrive
        // as finished filings in the order branch, consignment, production, non-repacked.
        post("/NewAPI/SubmitBranch.ashx", "UserInfoID", u, "FilingNumber", "ZB20240001", "IsSubmit", "1");
        post("/NewAPI/SubmitOperate.ashx", "UserInfoID", u, "UpUserFilingID", "UP2", "Addids", "[{\"key\":\"UPM1\",\"value\":\"甲\"}]", "IsSubmit", "1");
        post("/NewAPI/SubmitProduction.ashx", "UserInfoID", u, "UpUserFilingID", "UP3", "Addids", "[]", "LandName", "东地",
                "LandRegionIDs", "L9", "IsSubmit", "1");
        post("/NewAPI/SubmitForeverOperate.ashx", "UserInfoID", u, "IsSubmit", "1",
                "SeedManageViewModels", "[{\"VarietyName\":\"郑单958\",\"CompanyName\":\"鲁穗种业有限公司\",\"SeedQuantity\":\"5\"}]");
        String[] id = new String[4];
        // Reads the ids back by position, which relies on the backend appending filings in the
        // order they were posted.
        for (int i = 0; i < 4; i++) id[i] = backend.filings.get(i).get("UserFilingID").getAsString();

        // Type "2" with an own filing id loads it for viewing: the verify button and the action
        // bar stay invisible once the data is shown.
        BranchManagerActivity_1 b = open(BranchManagerActivity_1.class, "2", id[0]);
        waitFor(() -> b.findViewById(R.id.ll_show).isShown());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.bt_yz).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.ll_bt_branch).getVisibility());

        SeedSaleActivity s = open(SeedSaleActivity.class, "2", id[1]);
        waitFor(() -> s.findViewById(R.id.ll_sale_show).isShown());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.bt_sale_yz).getVisibility());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.ll_bt).getVisibility());

        ProductionActivity p = open(ProductionActivity.class, "2", id[2]);
        waitFor(() -> p.findViewById(R.id.ll_proe_show).isShown() && p.findViewById(R.id.tv_content) != null);
        assertEquals(View.INVISIBLE, p.findViewById(R.id.bt_pro_yz).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.ll_bt_pro).getVisibility());
        assertEquals("东地", text(p, R.id.tv_content));
        // The stored land name is shown but cannot be tapped, so the plot dialog cannot reopen in
        // this mode.
        assertFalse(p.findViewById(R.id.tv_content).isClickable());

        DontPackingActivity d = open(DontPackingActivity.class, "2", id[3]);
        ListView lv = d.findViewById(R.id.dontpacking_listView);
        waitFor(() -> lv.getChildCount() == 1);
        // The non-repacked screen hides its scan button and action bar with GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, d.findViewById(R.id.dontpacking_scanning_BT).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.dontpacking_bt_ll).getVisibility());

        // Type "3" takes the id of a pending upstream record rather than an own filing. Submitting
        // it creates a new filing that is linked to that record.
        SeedSaleActivity pending = open(SeedSaleActivity.class, "3", "UP2");
        waitFor(() -> pending.findViewById(R.id.ll_bt).isShown());
        tick(pending, R.id.lv_pending_sale, 1);
        click(pending, R.id.sale_submit);
        waitFor(pending::isFinishing);
        // The new filing is the fifth, at index 4, after the four posted above. It is submitted
        // directly with Status 2 and is not saved first.
        has(backend.filings.get(4), "UpUserFilingID", "UP2", "Status", "2", "FilingType", "2");
        has(seedRow(backend.filings.get(4), "SeedManageViewModels", 1), "AbleStatus", "1");
    }

    @Test
    public void anUntickedSeedRowStaysUntickedWhenAnotherIsDeleted() throws Exception {
        // Both rows are sent through the row form, so they arrive ticked on the screen.
        DontPackingActivity d = tile(home(), R.id.ll_3, null, DontPackingActivity.class);
        ListView lv = d.findViewById(R.id.dontpacking_listView);
        sendRow(d, rowForm(d, "郑单958", "300"));
        sendRow(d, rowForm(d, "济麦22", "200"));
        waitFor(() -> lv.getChildCount() == 2);
        // Unticks row 0 and then deletes row 1. The list reload after the delete must keep row 0's
        // tick state instead of resetting every row to ticked.
        row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_checked).performClick();
        row(d, R.id.dontpacking_listView, 1).findViewById(R.id.item_dontPack_delete_TV).performClick();
        waitFor(() -> lv.getChildCount() == 1);
        // Row 0 is still the same first row after the delete, so its checkbox must still show the
        // untick.
        assertFalse(((CheckBox) row(d, R.id.dontpacking_listView, 0).findViewById(R.id.item_dontPack_checked)).isChecked());
    }
}
