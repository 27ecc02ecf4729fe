package com.welrirel.qingsu.reports;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.qingsu.AppTestBase;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.FastTestActivity;
import com.welrirel.qingsu.activity.MyTestReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J43 tarot reports bought on the tarot H5 site, listed with the fast-test reports under 我的报告. */
public class MyTestReportTest extends AppTestBase {

    @Test
    public void theFastTestPagesMyReportsListTheTarotReportBoughtOnTheWeb() {
        loginAs("13800150061"); // the tarot H5 site holds an order of this phone (seed h5Orders)
        Intent open = ReportsTest.tapBanner("fasttest");
        FastTestActivity test = Robolectric.buildActivity(FastTestActivity.class, open).setup().get();
        waitUntil("the start page", () -> test.findViewById(R.id.layout_report) != null);
        AstrologyTest.tap(test.findViewById(R.id.layout_report));
        Intent mine = FastTestTest.started(test, MyTestReportActivity.class);

        MyTestReportActivity reports = Robolectric.buildActivity(MyTestReportActivity.class, mine).setup().get();
        RecyclerView list = reports.findViewById(R.id.recycler_view);
        // getFlashOrderList (no fast test bought) then queryOrderList: the web order and the list's footer
        waitUntil("the reports", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1014, list.getAdapter().getItemViewType(0));
        assertEquals("恋人 正位\n你们彼此吸引，关系正走向坦诚。\n\n星星 正位\n耐心等待，希望就在前方。",
                ((TextView) AstrologyTest.row(list, 0).findViewById(R.id.tv_cards)).getText().toString());
    }
}
