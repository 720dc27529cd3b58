package com.zx.administrator.seedfilingactivity;

import static com.zx.administrator.seedfilingactivity.FilingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zx.administrator.seedfilingactivity.activity.MainActivity;
import com.zx.administrator.seedfilingactivity.activity.ProductionActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedSaleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the filing jobs rest on: ticking rows, the checks, the type extras. */
public class FilingRulesTest extends AppTest {
    private org.json.JSONObject me;

    private MainActivity home() throws Exception {
        me = logIn("filer");
        return next(start(com.zx.administrator.seedfilingactivity.activity.LoginActivity.class), MainActivity.class);
    }

    /** Verifies the number typed and waits for the fresh rows. */
    private static void verify(android.app.Activity a, int number, String text, int button, int list) {
        ListView lv = a.findViewById(list);
        Object before = lv.getCount() > 0 ? lv.getItemAtPosition(0) : null;
        type(a, number, text);
        click(a, button);
        waitFor(() -> lv.getCount() > 0 && lv.getItemAtPosition(0) != before && lv.getChildCount() == lv.getCount());
    }

    @Test
    public void aSecondVerifyDropsTheFirstLookupsTicksAndNothingTickedIsNotSent() throws Exception {
        MainActivity main = home();
        SeedSaleActivity s = tile(main, R.id.ll_2, "11", SeedSaleActivity.class);
        verify(s, R.id.et_sale_branch_number, "WT20240001", R.id.bt_sale_yz, R.id.lv_pending_sale);
        tick(s, R.id.lv_pending_sale, 1);
        verify(s, R.id.et_sale_branch_number, "WT20240001", R.id.bt_sale_yz, R.id.lv_pending_sale);
        click(s, R.id.sale_submit);
        assertEquals("请选择品种信息", ShadowToast.getTextOfLatestToast());

        ProductionActivity p = tile(main, R.id.ll_4, "12", ProductionActivity.class);
        verify(p, R.id.et_pro_branch_number, "SC20240001", R.id.bt_pro_yz, R.id.lv_pro);
        tick(p, R.id.lv_pro, 0);
        verify(p, R.id.et_pro_branch_number, "SC20240001", R.id.bt_pro_yz, R.id.lv_pro);
        ShadowToast.reset();
        click(p, R.id.pro_save);
        assertEquals("请选择品种信息", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.filings.isEmpty());
    }
}
