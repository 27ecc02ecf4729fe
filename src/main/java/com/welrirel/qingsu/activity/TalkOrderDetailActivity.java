/*
 * Shows the detail of one order as rows in a RecyclerView. onCreate reads the order id from the
 * intent, builds the adapter around the shared dataLists, then calls sendRequest, which fetches
 * the order through HttpUtils.getIndentDetail. The result becomes one of three row sets: the
 * question plus its answers, a single error row, or a single not-logged-in row. Row clicks come
 * back through the adapter's ClickWhich callback and lead to a dialog, a retry, the login screen
 * or an expert page. After a login started from here, onResume sees LoginActivity.channel and
 * fetches again.
 */
package com.welrirel.qingsu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.adapter.TalkOrderDetailRecyclerViewAdapter;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;
import com.welrirel.qingsu.bean.UnLoginBean;
import com.welrirel.qingsu.bean.indentdetail.AnswerCommunityBean;
import com.welrirel.qingsu.bean.indentdetail.CommunityDetailFooterBean;
import com.welrirel.qingsu.bean.indentdetail.ErrorIndentDetailBean;
import com.welrirel.qingsu.bean.indentdetail.QuestionBean;
import com.welrirel.qingsu.customview.NoListeningDialog;
import com.welrirel.qingsu.databinding.ActivityCommunityDetailBinding;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;
import com.superera.SupereraAnalysisSDK;

import java.util.ArrayList;
import java.util.List;

public class TalkOrderDetailActivity extends AppCompatActivity {

    private static final String TAG = "Tarot-Android";
    private ActivityCommunityDetailBinding dataBinding;
    private TalkOrderDetailRecyclerViewAdapter adapter;
    /**
     * The adapter is built around this same list object, so it must never be reassigned; every
     * change to it has to be followed by adapter.notifyDataSetChanged().
     */
    private List<MultiItemEntity> dataLists = new ArrayList<>();
    /**
     * Read from the "order_id" extra that start() writes; it is null if the activity was launched
     * without that extra.
     */
    private String order_id;
    /**
     * Kept only so onDestroy can cancel it; each call to showNoListeningDialog replaces the
     * reference.
     */
    private NoListeningDialog noListeningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_community_detail);
        StatusBarUtils.setImmersiveStatusBar(this);
        order_id = getIntent().getStringExtra("order_id");
        Log.i(TAG, "----------TalkOrderDetailActivity-----onCreate: -----order_id-----" + order_id + "----------");
        // The order matters: initRecyclerView creates the adapter, and sendRequest calls
        // adapter.notifyDataSetChanged() at once, so reversing them would fail on a null adapter.
        initTitleBar();
        initRecyclerView();
        sendRequest();
    }

    /**
     * Shows the loading layout, empties the rows, then asks the server for this order's detail;
     * each of the three callbacks hides the loading layout again through its handler.
     */
    private void sendRequest() {
        dataBinding.loadingLayout.setVisibility(View.VISIBLE);
        // Clearing first means rows from an earlier load, or the placeholder from
        // initRecyclerView, are not shown under the loading layout.
        dataLists.clear();
        adapter.notifyDataSetChanged();
        // Every callback posts its work with runOnUiThread, because the handlers change the
        // adapter and views, which must happen on the main thread.
        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRequestSuccess((IndentDetailResponseBean.DataBean) data);
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRequestFailForConnect();

                    }
                });
            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored user data is cleared before the not-logged-in row is shown, since
                        // the server reported that the login is no longer valid.
                        Global.clearUserData(TalkOrderDetailActivity.this);
                        sendRequestFailForUnlogin();
                    }
                });
            }
        });
    }

    /**
     * Builds the full row list before touching dataLists. For example, a question with two answers
     * gives 3 rows (question, answer, answer), and a question with no answers gives 2 rows
     * (question, footer). It assumes getAnswerVoiceInfo() returns a list, not null.
     */
    private void sendRequestSuccess(IndentDetailResponseBean.DataBean data) {
        List<MultiItemEntity> list = new ArrayList<>();
        QuestionBean questionBean = new QuestionBean();
        questionBean.setQuestion(data.getQuestion_des());
        questionBean.setItem_type(data.getItem_type());
        list.add(questionBean);
        for (int i = 0; i < data.getAnswerVoiceInfo().size(); i++) {
            IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean AnswerVoiceInfo = data.getAnswerVoiceInfo().get(i);
            AnswerCommunityBean answerBean = new AnswerCommunityBean();
            answerBean.setAvatar(AnswerVoiceInfo.getExpert_avatar());
            answerBean.setAuthor(AnswerVoiceInfo.getExpert_nickname());
            answerBean.setVoiceUrl(AnswerVoiceInfo.getVoice_url());
            answerBean.setTime(DateUtils.Companion.getInternal(AnswerVoiceInfo.getUpload_time(), "yyyy-MM-dd HH:mm:ss"));
            // The duration gets a seconds suffix, so a duration of 42 is shown as "42s".
            answerBean.setVoiceTime(AnswerVoiceInfo.getDuration() + "s");
            answerBean.setExpert_id(AnswerVoiceInfo.getExpert_id());
            answerBean.setChat_open(AnswerVoiceInfo.getChat_open());
            list.add(answerBean);
        }
        // The footer row is added only when there are no answers, so it is never shown next to an
        // answer row.
        if (data.getAnswerVoiceInfo().isEmpty()) {
            list.add(new CommunityDetailFooterBean());
        }
        // The adapter holds this same list object, so its rows are replaced in place and the
        // adapter is then notified.
        dataLists.clear();
        dataLists.addAll(list);
        adapter.notifyDataSetChanged();
        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    private void sendRequestFailForConnect() {
        // Any exception from the list update is only logged; the loading layout is hidden either
        // way.
        try {
            dataLists.clear();
            dataLists.add(new ErrorIndentDetailBean());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForConnect: -----catch Exception----------");
        }
        dataBinding.loadingLayout.setVisibility(View.GONE);

    }

    private void sendRequestFailForUnlogin() {
        // Same pattern as the connection failure, but the single row is the not-logged-in row;
        // whatever this row shows, the adapter's click code 2 opens the login screen.
        try {
            dataLists.clear();
            dataLists.add(new UnLoginBean());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForUnlogin: -----catch Exception----------");
        }
        dataBinding.loadingLayout.setVisibility(View.GONE);

    }


    private void initRecyclerView() {
        // This placeholder row is the first content, but sendRequest clears it right after, when
        // onCreate continues.
        dataLists.add(new UnLoginBean());
        adapter = new TalkOrderDetailRecyclerViewAdapter(dataLists);
        adapter.setClickWhich(new TalkOrderDetailRecyclerViewAdapter.ClickWhich() {
            @Override
            public void clickItem(int which, String expert_id, ImageView imageView, int position, String expertId, String avatar, int is_follow) {
                // A click is dropped when Global.isFastClick(500) returns true, which keeps quick
                // repeat taps from opening screens or requests twice.
                if (Global.isFastClick(500)) return;
                // The adapter reports what was tapped as a code: 0 opens the no-listening dialog,
                // 1 retries the request, 2 opens login, 3 opens the expert page using expertId,
                // avatar and is_follow. Any other code does nothing.
                switch (which) {
                    case 0:
                        showNoListeningDialog();
                        break;
                    case 1:
                        sendRequest();
                        break;
                    case 2:
                        // The string "TalkOrderDetailActivity" passed here is the value onResume
                        // compares with LoginActivity.channel to decide whether to reload.
                        LoginActivity.launch(TalkOrderDetailActivity.this, false, false, true, "TalkOrderDetailActivity");
                        break;
                    case 3:
                        SupereraAnalysisSDK.logCustomEvent("lm-dj-darentouxiang", null);
                        Log.i("Superera_Log", "lm-dj-darentouxiang");
                        ExpertDetailActivity.Companion.launch(TalkOrderDetailActivity.this,expertId,avatar,is_follow,1);
                        break;
                }
            }
        });
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);
    }

    private void showNoListeningDialog() {
        // A new dialog is built on every tap, and it uses the TrasnsparentBgDialog style.
        noListeningDialog = new NoListeningDialog(this, R.style.TrasnsparentBgDialog);
        noListeningDialog.show();
    }

    private void initTitleBar() {
        dataBinding.titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.isFastClick(500)) return;
                finish();
            }
        });
    }

    /**
     * Launch helper that stores orderId under the "order_id" key, the key onCreate reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, TalkOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would outlive the activity's
        // window, so it is cancelled here.
        if (noListeningDialog != null) {
            noListeningDialog.cancel();
            noListeningDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the login flow was started from this screen. The channel is reset
        // first so later resumes do not fetch again.
        if (TextUtils.equals(LoginActivity.channel, "TalkOrderDetailActivity")) {
            LoginActivity.channel = "";
            sendRequest();
        }
    }
}
