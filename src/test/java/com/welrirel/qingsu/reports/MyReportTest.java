/*
 * Covers the paid psychological and emotion tests. It pulls a report type's catalogue through
 * HttpUtils and opens an emotion test page with one of its rows. It pays that report from the
 * wallet and leaves a second report unpaid after an Alipay cancel. It then goes through the me tab
 * to the report list and finds each type's tab fragment by its argument. Finally it checks that
 * the emotion tab holds both reports with their pay states while the psychological tab is empty.
 */
package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.Pay;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.activity.MyReportActivity;
import com.welrirel.qingsu.activity.webView.OtherPsychologicalTestWebViewActivity;
import com.welrirel.qingsu.activity.webView.PsychologicalTestWebViewActivity;
import com.welrirel.qingsu.bean.report.Data;
import com.welrirel.qingsu.bean.report.ReportBean;
import com.welrirel.qingsu.customview.DirectPayPopupWindow;
import com.welrirel.qingsu.fragment.NewPersonFragment;
import com.welrirel.qingsu.fragment.myReport.PsychologicalTestReportFragment;
import com.welrirel.qingsu.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J41 psychological and emotion tests: the pages sell a report through their JS bridge; 我的报告 lists what the user has. */
public class MyReportTest extends AppTestBase {

    /** The catalogue of a report type (getTypesReportList), as the report lists get it. */
    static ArrayList<ReportBean> catalogue(int type) {
        // Filled from the callback. onFail and onLoginExpired do nothing, so a failed request
        // shows only as the wait below never being met.
        Data[] got = new Data[1];
        HttpUtils.getTypesReportListRequest(new String[]{String.valueOf(type)}, new HttpUtils.HttpCallback() {
            public void onSuccess(Object data) { got[0] = (Data) data; }
            public void onFail() { }
            public void onLoginExpired() { }
        });
        waitUntil("the catalogue", () -> got[0] != null);
        return got[0].getReport_list();
    }

    /** The report as the report lists hand it to the test page (toH5Bean). */
    static String toH5Bean(ReportBean r) throws Exception {
        // Copies fourteen fields of the catalogue row into the JSON string the test page is
        // launched with.
        JSONObject o = new JSONObject();
        o.put("report_type", r.getReport_type());
        o.put("report_id", r.getReport_id());
        o.put("report_version", r.getReport_version());
        o.put("title", r.getTitle());
        o.put("sub_title", r.getSub_title());
        o.put("pay_count", r.getPay_count());
        o.put("pay_state", r.getPay_state());
        o.put("report_state", r.getReport_state());
        o.put("item_id", r.getItem_id());
        o.put("origin_gross", r.getOrigin_gross());
        o.put("gross", r.getGross());
        o.put("cover_link", r.getCover_link());
        o.put("index_link", r.getIndex_link());
        o.put("base_link", r.getBase_link());
        return o.toString();
    }

    static void waitForPaySheetOf(android.app.Activity page) {
        // Also checks the activity, since the sheet instance is static and could still be showing
        // for an earlier page.
        waitUntil("the pay sheet", () -> Pay.Companion.getActivity() == page
                && DirectPayPopupWindow.instance != null && DirectPayPopupWindow.instance.isShowing());
    }

    static PsychologicalTestReportFragment tab(MyReportActivity mine, int reportType) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their REPORT_TYPE_KEY argument: in this test, 1 is the
            // psychological tab and 2 is the emotion tab. Returns null until the fragment has been
            // added.
            if (f instanceof PsychologicalTestReportFragment && f.getArguments().getInt(PsychologicalTestReportFragment.REPORT_TYPE_KEY) == reportType) {
                return (PsychologicalTestReportFragment) f;
            }
        }
        return null;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the title of every row the adapter reports, in order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) AstrologyTest.row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void reportsBoughtOrOrderedOnThePagesAreListedOnTheirTab() throws Exception {
        String phone = "13800150051";
        loginAs(phone);
        // Puts 2000 in the wallet; paying the first report leaves the 1010 checked below, so that
        // report costs 990.
        setBalance(phone, 2000);

        // An emotion test's page, opened with the catalogue row: the page's 去支付 orders it; the wallet pays it.
        ArrayList<ReportBean> emotion = catalogue(2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // launch starts the page from home with the row's JSON and the whole catalogue as one
        // string. The intent it started is then built into the activity, and goPay below calls the
        // bridge method directly.
        PsychologicalTestWebViewActivity.Companion.launch(home, toH5Bean(emotion.get(0)), new Gson().toJson(emotion));
        PsychologicalTestWebViewActivity page =
                Robolectric.buildActivity(PsychologicalTestWebViewActivity.class,
                        FastTestTest.started(home, PsychologicalTestWebViewActivity.class)).setup().get();
        assertEquals("爱情深度测试", ((TextView) page.findViewById(R.id.centerTx)).getText().toString());
        page.goPay();
        waitForPaySheetOf(page);
        AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_wallet_pay));
        waitUntil("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stubGet("/stub/orders?phone=" + phone).contains("\"balance\":1010"));

        // The page links to the other test of the list; that page orders it too, but Alipay's user cancels.
        page.goOtherReport("202", new Gson().toJson(emotion));
        Intent other = FastTestTest.started(page, OtherPsychologicalTestWebViewActivity.class);
        OtherPsychologicalTestWebViewActivity otherPage =
                Robolectric.buildActivity(OtherPsychologicalTestWebViewActivity.class, other).setup().get();
        assertEquals("恋爱脑指数测试", ((TextView) otherPage.findViewById(R.id.centerTx)).getText().toString());
        otherPage.goPay();
        waitForPaySheetOf(otherPage);
        // Cleared so that the success toast from the first payment can't satisfy the failure wait.
        ShadowToast.reset();
        AstrologyTest.tap(DirectPayPopupWindow.instance.getContentView().findViewById(R.id.rl_ali_pay));
        // waitWithClock lets the delayed handling of the Alipay answer run.
        FastTestTest.waitWithClock("the failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // 我 tab → 我的报告: the emotion tab lists both, the psychological tab none.
        AstrologyTest.tap(home.findViewById(R.id.layout_person));
        View[] me = new View[1];
        // The me tab's fragment is looked for by class once its view exists, since tapping the tab
        // doesn't hand back the fragment.
        waitUntil("the me tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewPersonFragment && f.getView() != null) me[0] = f.getView();
            }
            return me[0] != null;
        });
        AstrologyTest.tap(me[0].findViewById(R.id.my_report));
        Intent mineIntent = FastTestTest.started(home, MyReportActivity.class);
        MyReportActivity mine = Robolectric.buildActivity(MyReportActivity.class, mineIntent).setup().get();
        // Both tab fragments must be added, and the emotion tab's view created, before its list
        // can be read.
        waitUntil("the tabs", () -> tab(mine, 1) != null && tab(mine, 2) != null && tab(mine, 2).getView() != null);
        RecyclerView emotionList = tab(mine, 2).requireView().findViewById(R.id.list);
        // The cancelled Alipay attempt still left an order behind, so the emotion tab lists two
        // reports.
        waitUntil("the emotion reports", () -> emotionList.getAdapter().getItemCount() == 2);
        assertEquals(List.of("爱情深度测试", "恋爱脑指数测试"), titles(emotionList));
        MultipleStatusView psych = tab(mine, 1).requireView().findViewById(R.id.multiple_status_view);
        waitUntil("the empty psychological tab", () -> psych.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        // Both are paid tests (付费); the first one is paid for, so its report is there to see (查看), the other still to do.
        for (int i = 0; i < 2; i++) {
            assertEquals("付费", ((TextView) AstrologyTest.row(emotionList, i).findViewById(R.id.tv_pay_status)).getText().toString());
        }
        assertEquals("查看", ((TextView) AstrologyTest.row(emotionList, 0).findViewById(R.id.btn_go_to_test)).getText().toString());
        assertEquals("待测试", ((TextView) AstrologyTest.row(emotionList, 1).findViewById(R.id.btn_go_to_test)).getText().toString());

        // A row opens its test page again, with what the server says of it.
        AstrologyTest.tap(AstrologyTest.row(emotionList, 0).findViewById(R.id.btn_go_to_test));
        Intent again = FastTestTest.started(mine, PsychologicalTestWebViewActivity.class);
        PsychologicalTestWebViewActivity paid = Robolectric.buildActivity(PsychologicalTestWebViewActivity.class, again).setup().get();
        // getReportInfo finds report 201 in the list string the row passed to the page and returns
        // it as JSON; after payment it comes back with report_state 1.
        JSONObject shown = new JSONObject(paid.getReportInfo("201", again.getStringExtra(PsychologicalTestWebViewActivity.Companion.getREPORT_LIST_STR_KEY())));
        assertEquals("爱情深度测试", shown.getString("title"));
        assertEquals(1, shown.getInt("report_state"));
    }
}
