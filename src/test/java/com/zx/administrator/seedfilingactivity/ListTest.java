package com.zx.administrator.seedfilingactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zx.administrator.seedfilingactivity.activity.*;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.fragment.RecordListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** J18–J22: the filing lists, their filter, row actions, pending filings and the help pages. */
public class ListTest extends AppTest {
    /** Per kind (1 branch, 2 consignment sale, 3 non-repacked, 4 production): the save path and the upstream filing. */
    private static final String[][] KIND = {{}, {"SubmitBranch", "", "ZB20240001"}, {"SubmitOperate", "UP2", "WT20240001"},
            {"SubmitForeverOperate", "", ""}, {"SubmitProduction", "UP3", "SC20240001"}};
    private ActivityController<MainActivity> mc;
    private MainActivity m;
    private IntentForResult opened;

    private void home(String name) throws Exception {
        me = logIn(name);
        mc = nextController(start(LoginActivity.class), MainActivity.class);
        m = mc.get();
    }

    /** The screen the main activity opened last; main pauses under it. */
    private <T extends Activity> T open(Class<T> type) {
        opened = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        mc.pause();
        return Robolectric.buildActivity(type, opened.intent).setup().get();
    }

    /** The opened screen has finished: its result goes back and main resumes. */
    private void back(Activity a) {
        assertTrue(a.isFinishing());
        if (opened.requestCode >= 0) shadowOf(m).receiveResult(opened.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        mc.resume();
    }

    /** A filing of that kind saved ("0") or submitted ("1") as its filing screen posts it. */
    private JsonObject file(int kind, String submit) throws Exception {
        String[] k = KIND[kind];
        post("/NewAPI/" + k[0] + ".ashx", "UserInfoID", me.getString("UserInfoID"), "UserFilingID", "", "UpUserFilingID", k[1],
                "FilingNumber", k[2], "Addids", "[]", "SeedManageViewModels", "[]", "IsSubmit", submit,
                "BranchesName", me.getString("EnterprisePersonName"));
        return backend.filings.get(backend.filings.size() - 1);
    }

    private RecordListFragment listTab() {
        return (RecordListFragment) m.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordListFragment).findFirst().get();
    }

    /** Taps the list tab's page tab and returns that page once its list has loaded. */
    private View page(int tab) {
        ((RadioGroup) m.findViewById(R.id.radioGroup_recordList)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = listTab().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.recordList_viewPager + ":" + tab);
        return loaded(f.getView());
    }

    private static View loaded(View page) {
        waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.recordList_swipRefh)).isRefreshing());
        return page;
    }

    private static ListView lv(View page) {
        return page.findViewById(R.id.recordList_listView);
    }

    private static View row(View page, int i) {
        ListView lv = lv(page);
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** Each row as shown (none while the empty view stands in): serial, type, status, rejection reason if shown, visible buttons. */
    private static List<String> rows(View page) {
        List<String> out = new ArrayList<>();
        if (page.findViewById(R.id.recordList_swipRefh).getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < lv(page).getCount() - lv(page).getHeaderViewsCount(); i++) {
            View r = row(page, i);
            StringBuilder b = new StringBuilder();
            for (int id : new int[]{R.id.item_recorsList_LSH_TV, R.id.item_recorsList_BALX_TV, R.id.item_recorsList_ZT_TV,
                    R.id.item_recorsList_BHYY_TV, R.id.item_recorsList_Info_BT, R.id.item_recorsList_BJ_BT,
                    R.id.item_recorsList_TJ_BT, R.id.item_recorsList_delete_BT, R.id.item_recorsList_back_BT}) {
                TextView t = r.findViewById(id);
                boolean shown = t.getVisibility() == View.VISIBLE && ((View) t.getParent()).getVisibility() == View.VISIBLE;
                if (shown) b.append(b.length() == 0 ? "" : " ").append(t.getText());
            }
            out.add(b.toString());
        }
        return out;
    }

    private static void tap(View page, int row, int button) {
        row(page, row).findViewById(button).performClick();
    }

    /** The pull gesture ends in the layout's refresh listener. */
    private static void pullToRefresh(View page) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page.findViewById(R.id.recordList_swipRefh))).onRefresh();
        loaded(page);
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void scrollToBottom(View page) {
        ListView lv = lv(page);
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        loaded(page);
    }

    /** Once no request is pending, lets another server give that answer to what the action sends, in the stand-in's stead. */
    private void answeredBy(String body, Runnable action) throws Exception {
        waitFor(() -> ReflectionHelpers.<Set<?>>getField(MyApplication.requestQueue, "mCurrentRequests").isEmpty());
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            other.stop(0);
        }
    }

    /** Eleven consignment filings in each of the statuses 0, 2, 5 and 4 (tabs 2, 3, 4 and 5), oldest first. */
    private List<JsonObject> elevenOfEachStatus() throws Exception {
        List<JsonObject> f = new ArrayList<>();
        for (int s : new int[]{0, 2, 5, 4}) {
            for (int i = 0; i < 11; i++) {
                f.add(file(2, "0"));
                f.get(f.size() - 1).addProperty("Status", s); // as the filing office decided
            }
        }
        return f;
    }

    private static String n(JsonObject f) {
        return f.get("FilingNumber").getAsString();
    }

    /** From the home tab, files the branch filing ZB20240001 with the given button (save or submit). */
    private void fileBranch(int button) {
        click(m, R.id.linearLayout_main_shouye);
        click(m, R.id.ll_1);
        BranchManagerActivity_1 branch = open(BranchManagerActivity_1.class);
        type(branch, R.id.et_branch_number, "ZB20240001");
        click(branch, R.id.bt_yz);
        waitFor(() -> branch.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
        click(branch, button);
        waitFor(branch::isFinishing);
        back(branch);
    }

    /** J18: a saved filing lands on 未提交, a submitted one on 未受理, which refreshes on a pull and pages on to 到底了. */
    @Test
    public void listsJumpAfterSaveAndSubmitAndPageThroughSubmitted() throws Exception {
        home("lister");
        fileBranch(R.id.branch_save);
        ViewPager pager = listTab().getView().findViewById(R.id.recordList_viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList(n(backend.filings.get(0)) + " 分支机构备案 未提交 查看 编辑 提交 删除"), rows(page(2)));

        fileBranch(R.id.branch_submit);
        assertEquals(3, pager.getCurrentItem());
        View submitted = page(3);
        String branch = n(backend.filings.get(1));
        assertEquals(Arrays.asList(branch + " 分支机构备案 未受理 查看 收回"), rows(submitted));
        for (int i = 0; i < 10; i++) file(2, "1");
        pullToRefresh(submitted);
        assertEquals(10, rows(submitted).size());
        assertEquals(n(backend.filings.get(11)) + " 受委托代销备案 未受理 查看 收回", rows(submitted).get(0));
        scrollToBottom(submitted);
        assertEquals(11, rows(submitted).size());
        assertEquals(branch, rows(submitted).get(10).split(" ")[0]);
        scrollToBottom(submitted);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(submitted).size());
    }

    /** J18: on every tab, a next page that the server refuses or cuts off is asked for again on the next scroll. */
    @Test
    public void aRefusedOrCutOffPageIsAskedForAgain() throws Exception {
        home("retrier");
        elevenOfEachStatus();
        click(m, R.id.linearLayout_main_liebiao);
        for (int tab = 1; tab <= 5; tab++) {
            View p = page(tab);
            assertEquals(10, rows(p).size());
            for (String answer : new String[]{"{\"code\":\"0\",\"message\":\"系统繁忙\"}", "{\"code\":\"1\",\"message\":\"获取成功\",\"Da"}) {
                answeredBy(answer, () -> scrollToBottom(p));
                assertEquals(10, rows(p).size());
            }
            scrollToBottom(p);
            assertEquals(tab == 1 ? 20 : 11, rows(p).size());
        }
    }

    /** J18: on every tab, a next page that comes back empty (its rows left meanwhile) keeps the rows already shown. */
    @Test
    public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
        home("keeper");
        List<JsonObject> f = elevenOfEachStatus();
        click(m, R.id.linearLayout_main_liebiao);
        for (int tab = 2; tab <= 5; tab++) {
            View p = page(tab);
            assertEquals(10, rows(p).size());
            f.get((tab - 2) * 11).addProperty("Status", 7); // the oldest of the tab is withdrawn elsewhere
            scrollToBottom(p);
            assertEquals(10, rows(p).size());
        }
        View all = page(1);
        backend.filings.subList(0, 34).clear(); // all but the ten shown are deleted elsewhere
        scrollToBottom(all);
        assertEquals(10, rows(all).size());
    }

    /** Rules: each tab lists only its status; each status shows its label, its buttons and, when rejected, the reason. */
    @Test
    public void eachTabListsItsStatusWithItsLabelAndButtons() throws Exception {
        home("stater");
        int[] status = {0, 2, 4, 5, 7};
        JsonObject[] f = new JsonObject[5];
        for (int i = 0; i < 5; i++) {
            f[i] = file(2, "0");
            f[i].addProperty("Status", status[i]); // as the filing office decided
        }
        f[3].addProperty("Reasons", "材料不全");
        click(m, R.id.linearLayout_main_liebiao);
        String t = " 受委托代销备案 ";
        assertEquals(Arrays.asList(n(f[4]) + t + "已撤销 查看", n(f[3]) + t + "备案驳回 材料不全 查看 编辑 提交 删除",
                n(f[2]) + t + "备案完成 查看", n(f[1]) + t + "未受理 查看 收回", n(f[0]) + t + "未提交 查看 编辑 提交 删除"), rows(page(1)));
        int[] tab = {2, 3, 5, 4};
        for (int i = 0; i < 4; i++) {
            List<String> r = rows(page(tab[i]));
            assertEquals(1, r.size());
            assertTrue(r.get(0).startsWith(n(f[i]) + " "));
        }
    }

    /** J19: filter by company and type; then a serial that matches nothing, and tapping the empty view clears the filter. */
    @Test
    public void filterReloadsTheListAndTheEmptyViewClearsIt() throws Exception {
        home("filter");
        file(1, "0");
        file(2, "0");
        JsonObject prod = file(4, "0");
        click(m, R.id.linearLayout_main_liebiao);
        View all = page(1);
        assertEquals(3, rows(all).size());
        View header = shadowOf(lv(all)).getHeaderViews().get(0);
        header.findViewById(R.id.recordist_Rl).performClick();
        ScreenActivity screen = open(ScreenActivity.class);
        type(screen, R.id.SJQYMC_screen_ET, "冀丰");
        ((ViewGroup) screen.findViewById(R.id.color_flow_layout)).getChildAt(4).performClick();
        click(screen, R.id.query_button);
        back(screen);
        assertEquals(Arrays.asList(n(prod) + " 委托生产备案 未提交 查看 编辑 提交 删除"), rows(loaded(all)));
        assertEquals(View.VISIBLE, header.findViewById(R.id.search_QYMC_tv).getVisibility());
        assertEquals("委托生产", ((TextView) header.findViewById(R.id.search_QYLX_tv)).getText().toString());

        header.findViewById(R.id.recordist_Rl).performClick();
        screen = open(ScreenActivity.class);
        assertEquals("冀丰", text(screen, R.id.SJQYMC_screen_ET));
        assertTrue(((ViewGroup) screen.findViewById(R.id.color_flow_layout)).getChildAt(4).isSelected());
        type(screen, R.id.LSH_screen_ET, "XX");
        click(screen, R.id.query_button);
        back(screen);
        loaded(all);
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_date_ll).getVisibility());
        all.findViewById(R.id.empty_date_ll).performClick();
        assertEquals(3, rows(loaded(all)).size());
        assertEquals(View.GONE, header.findViewById(R.id.search_QYLX_tv).getVisibility());
    }

    /** J20: submit, withdraw and delete from 全部 post, and every list reloads (view and edit: the type rules below). */
    @Test
    public void rowActionsPostAndEveryListReloads() throws Exception {
        home("actor");
        file(2, "0");
        JsonObject b = file(2, "0");
        click(m, R.id.linearLayout_main_liebiao);
        View saved = page(2), sent = page(3), all = page(1);
        assertEquals(2, rows(saved).size());
        System.gc(); // the lists' change listeners are held only weakly by the adapter
        tap(all, 0, R.id.item_recorsList_TJ_BT);
        waitFor(() -> rows(saved).size() == 1 && rows(sent).size() == 1);
        assertEquals(2, b.get("Status").getAsInt());
        assertEquals(n(b) + " 受委托代销备案 未受理 查看 收回", rows(loaded(all)).get(0));
        tap(all, 0, R.id.item_recorsList_back_BT);
        waitFor(() -> rows(sent).isEmpty());
        assertEquals(n(b) + " 受委托代销备案 已撤销 查看", rows(loaded(all)).get(0));
        tap(all, 1, R.id.item_recorsList_delete_BT);
        waitFor(() -> rows(saved).isEmpty());
        assertEquals(Arrays.asList(b), backend.filings);
        assertEquals(1, rows(loaded(all)).size());
    }

    /** Rules: each filing type opens its own screen (view "2", edit "1") and submits through its own handler. */
    @Test
    public void eachTypeOpensItsScreenAndPostsToItsPath() throws Exception {
        home("typer");
        for (int k = 1; k <= 4; k++) file(k, "0");
        click(m, R.id.linearLayout_main_liebiao);
        View all = page(1);
        Class<?>[] screen = {ProductionActivity.class, DontPackingActivity.class, SeedSaleActivity.class, BranchManagerActivity_1.class};
        String[] label = {"委托生产备案", "经营不分装备案", "受委托代销备案", "分支机构备案"};
        for (int i = 0; i < 4; i++) {
            JsonObject f = backend.filings.get(3 - i);
            assertEquals(label[i], rows(all).get(i).split(" ")[1]);
            for (int bt : new int[]{R.id.item_recorsList_Info_BT, R.id.item_recorsList_BJ_BT}) {
                tap(all, i, bt);
                Intent in = shadowOf(m).getNextStartedActivity();
                assertEquals(screen[i].getName() + (bt == R.id.item_recorsList_Info_BT ? " 2 " : " 1 ") + f.get("UserFilingID").getAsString(),
                        in.getComponent().getClassName() + " " + in.getStringExtra("type") + " " + in.getStringExtra("UserFilingID"));
            }
            tap(all, i, R.id.item_recorsList_TJ_BT);
            int row = i; // the list reloads after the answer: wait for the row to show it
            waitFor(() -> f.get("Status").getAsInt() == 2 && rows(all).size() == 4 && rows(all).get(row).contains("未受理"));
        }
    }

    /** J21: the consignment filing waiting for this shop shows under 未完成; view and edit open it; once filed it leaves. */
    @Test
    public void pendingFilingsOpenForViewAndEdit() throws Exception {
        home("shop");
        backend.upstream.get(1).addProperty("BranchesName", me.getString("EnterprisePersonName")); // 鲁穗种业 named this shop
        click(m, R.id.linearLayout_main_liebiao);
        View pending = page(0);
        assertEquals(Arrays.asList("WT20240001 受委托代销备案 备案成功 查看 编辑"), rows(pending));
        for (int bt : new int[]{R.id.item_recorsList_Info_BT, R.id.item_recorsList_BJ_BT}) {
            tap(pending, 0, bt);
            Intent in = shadowOf(m).getNextStartedActivity();
            assertEquals(SeedSaleActivity.class.getName() + (bt == R.id.item_recorsList_Info_BT ? " 2" : " 3") + " UP2",
                    in.getComponent().getClassName() + " " + in.getStringExtra("type") + " " + in.getStringExtra("UserFilingID"));
        }
        file(2, "0");
        pullToRefresh(pending);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.empty_date_ll).getVisibility());
    }

    /** J21: a pending filing that the office rejected shows its reason. */
    @Test
    public void aRejectedPendingFilingShowsItsReason() throws Exception {
        home("shop");
        JsonObject up = backend.upstream.get(1);
        up.addProperty("BranchesName", me.getString("EnterprisePersonName"));
        up.addProperty("Status", 5); // as the filing office decided
        up.addProperty("Reasons", "材料不全");
        click(m, R.id.linearLayout_main_liebiao);
        assertEquals(Arrays.asList("WT20240001 受委托代销备案 备案驳回 材料不全 查看 编辑"), rows(page(0)));
    }

    /** J22: each help link of the quick tab opens its page with its title and text. */
    @Test
    public void helpLinksOpenTheirPages() throws Exception {
        home("reader");
        click(m, R.id.linearLayout_main_kuaisu);
        int[] link = {R.id.tv_fzjg, R.id.tv_jydx, R.id.tv_jyb, R.id.tv_wt, R.id.tv_ks, R.id.tv_load, R.id.tv_load2};
        String[] about = {"分支机构备案", "受委托代销种子备案", "经营不分装种子备案", "受委托生产种子备案", "备案类型", "下载", "流水号"};
        List<Class<? extends Activity>> page = Arrays.asList(ItemActivity_1.class, ItemActivity_2.class, ItemActivity_3.class,
                ItemActivity_4.class, ItemActivity_5.class, ItemActivity_6.class, ItemActivity_7.class);
        for (int i = 0; i < 7; i++) {
            click(m, link[i]);
            Activity p = next(m, page.get(i));
            assertEquals(text(m, link[i]), text(p, R.id.every_top_title));
            assertTrue(longestText(p.getWindow().getDecorView()).contains(about[i]));
        }
    }

    private static String longestText(View v) {
        String best = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String c = longestText(((ViewGroup) v).getChildAt(i));
            if (c.length() > best.length()) best = c;
        }
        return best;
    }
}
