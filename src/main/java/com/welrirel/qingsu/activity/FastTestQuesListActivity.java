/*
 * Shows the quick-test question list in a RecyclerView whose adapter wraps dataBeanList by
 * reference. requestFTQuesList puts the status view into loading and fetches the list through
 * HttpUtils. On the UI thread it then either replaces the list contents and shows content, or
 * shows the error state. Tapping the status view retries only from the error state, and the back
 * button finishes the activity. Both taps are dropped when Global.isFastClick reports a repeat.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrirel.qingsu.R;
import com.welrirel.qingsu.adapter.FastTestQuesListAdapter;
import com.welrirel.qingsu.bean.FTQuesListBeanResp;
import com.welrirel.qingsu.databinding.ActivityFastTestQuesListBinding;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class FastTestQuesListActivity extends AppCompatActivity {

    private ActivityFastTestQuesListBinding dataBinding;
    private FastTestQuesListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and then
     * notified, never reassigned.
     */
    private List<FTQuesListBeanResp.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_fast_test_ques_list);
        StatusBarUtils.setImmersiveStatusBar(this);

        dataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Global.isFastClick(500) reports as too quick is ignored, so a double
                // tap cannot run finish twice.
                if (Global.isFastClick(500))
                    return;
                finish();
            }
        });

        // Loading and content states ignore taps; only the error state left by onFail or
        // onLoginExpired starts a new request.
        dataBinding.multipleStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3: error status
                if (dataBinding.multipleStatusView.getViewStatus() != 3)
                    return;

                if (Global.isFastClick(500))
                    return;

                // requestFTQuesList shows loading first, so further taps are ignored until the
                // request ends in error again.
                requestFTQuesList();
            }
        });

        adapter = new FastTestQuesListAdapter(dataBeanList);
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);

        requestFTQuesList();

    }

    private void requestFTQuesList() {
        // Loading is set before the call so the status view leaves the error state while the
        // request runs.
        dataBinding.multipleStatusView.showLoading();
        HttpUtils.getFTQuestionListData(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // runOnUiThread runs the block at once if already on the main thread and otherwise
                // posts it, so view and adapter changes stay on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FTQuesListBeanResp ftQuesListBean = (FTQuesListBeanResp) data;
                        // Clearing first makes a retry replace the rows rather than append; an
                        // empty response still shows the content state with no rows.
                        dataBeanList.clear();
                        dataBeanList.addAll(ftQuesListBean.getData());
                        adapter.notifyDataSetChanged();
                        dataBinding.multipleStatusView.showContent();
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showError();
                    }
                });
            }

            // On login expiry the status view shows its error state, so a tap can retry.
            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBinding.multipleStatusView.showError();
                    }
                });
            }
        });
    }

    /**
     * Needs no extras; the list is fetched fresh each time the activity is created.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FastTestQuesListActivity.class);
        context.startActivity(intent);
    }
}
