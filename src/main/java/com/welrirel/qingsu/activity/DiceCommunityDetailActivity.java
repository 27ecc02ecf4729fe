/*
 * Shows one dice order's detail in the shared community layout: a question row with three dice
 * images and texts, one row per expert voice answer, and a footer when no answer exists. onCreate
 * reads order_id, wires the back button and the RecyclerView, then calls sendRequest. sendRequest
 * shows the loading overlay, fetches the detail and, on the UI thread, refills the single
 * dataLists instance that the adapter also holds. Failures leave one error row or one
 * not-logged-in row. After login, which is tagged with this class's simple name, onResume
 * refetches once when LoginActivity.channel carries that tag.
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
import com.welrirel.qingsu.adapter.DiceCommunityDetailRecyclerViewAdapter;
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

public class DiceCommunityDetailActivity extends AppCompatActivity {
    private static final String TAG = "Tarot-Android";

    private ActivityCommunityDetailBinding dataBinding;
    private String order_id;
    /**
     * Lets onDestroy cancel an open dialog; each action 0 tap builds a new dialog and replaces
     * this reference.
     */
    private NoListeningDialog noListeningDialog;
    private DiceCommunityDetailRecyclerViewAdapter adapter;
    /**
     * The adapter keeps this exact list, so rows are changed only by clearing and refilling it in
     * place and then notifying.
     */
    private List<MultiItemEntity> dataLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_community_detail);
        StatusBarUtils.setImmersiveStatusBar(this);

        // This is null when no extra was put; it is sent unchanged with the request.
        order_id = getIntent().getStringExtra("order_id");
        // The log text names CommunityDetailActivity, so both detail screens write the same
        // message.
        Log.i(TAG, "----------CommunityDetailActivity-----onCreate: -----order_id-----" + order_id + "----------");

        initTitleBar();
        // The adapter must exist before sendRequest, whose first notify would otherwise have
        // nothing to call.
        initRecyclerView();
        sendRequest();
    }


    /**
     * The list is emptied right away and the adapter is told at once; whichever callback runs
     * refills it.
     */
    private void sendRequest() {
        dataBinding.loadingLayout.setVisibility(View.VISIBLE);
        dataLists.clear();
        adapter.notifyDataSetChanged();
        // All three callbacks post their work to the UI thread before touching the list or the
        // overlay.
        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                DiceCommunityDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This depends on getIndentDetail delivering a DataBean to onSuccess.
                        sendRequestSuccess((IndentDetailResponseBean.DataBean) data);
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                DiceCommunityDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // User data is cleared before the not-logged-in row replaces the list.
                        Global.clearUserData(DiceCommunityDetailActivity.this);
                        sendRequestFailForUnlogin();
                    }
                });
            }

            @Override
            public void onFail() {
                DiceCommunityDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRequestFailForConnect();
                    }
                });
            }
        });
    }


    /**
     * Builds the rows in order: the question, one answer per voice entry in server order, and a
     * footer only when there are no answers. For example, one answer gives 2 rows and zero answers
     * give the question plus the footer, also 2 rows.
     */
    private void sendRequestSuccess(IndentDetailResponseBean.DataBean data) {

        List<MultiItemEntity> dataList = new ArrayList<>();

        //添加问题
        QuestionBean questionBean = new QuestionBean();
        questionBean.setQuestion(data.getQuestion_des());
        // Unlike the tarot screen there is no item type check: card_info entries 0 to 2 are always
        // read, so at least three entries are expected. Each path is a fixed base, then card_str,
        // then .png.
        questionBean.setLeftImg("http://toolres.example/tarot/tarot-app/images/dice/" + data.getCard_info().get(0).getCard_str() + ".png");
        questionBean.setMiddleImg("http://toolres.example/tarot/tarot-app/images/dice/" + data.getCard_info().get(1).getCard_str() + ".png");
        questionBean.setRightImg("http://toolres.example/tarot/tarot-app/images/dice/" + data.getCard_info().get(2).getCard_str() + ".png");
        questionBean.setLeftTxt(data.getCard_info().get(0).getCard_des());
        questionBean.setMiddleTxt(data.getCard_info().get(1).getCard_des());
        questionBean.setRightTxt(data.getCard_info().get(2).getCard_des());
        dataList.add(questionBean);

        //添加答案
        for (int i = 0; i < data.getAnswerVoiceInfo().size(); i++) {
            IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean answerVoiceInfoBean = data.getAnswerVoiceInfo().get(i);
            AnswerCommunityBean answerCommunityBean = new AnswerCommunityBean();
            answerCommunityBean.setAvatar(answerVoiceInfoBean.getExpert_avatar());
            answerCommunityBean.setAuthor(answerVoiceInfoBean.getExpert_nickname());
            answerCommunityBean.setVoiceUrl(answerVoiceInfoBean.getVoice_url());
            answerCommunityBean.setTime(DateUtils.Companion.getInternal(answerVoiceInfoBean.getUpload_time(), "yyyy-MM-dd HH:mm:ss"));//转为多久前
            // Seconds get an s suffix, so a duration of 7 shows as 7s.
            answerCommunityBean.setVoiceTime(answerVoiceInfoBean.getDuration() + "s");
            answerCommunityBean.setExpert_id(answerVoiceInfoBean.getExpert_id());
            answerCommunityBean.setChat_open(answerVoiceInfoBean.getChat_open());
            dataList.add(answerCommunityBean);
        }

        //添加footer
        if (data.getAnswerVoiceInfo().isEmpty()) {
            dataList.add(new CommunityDetailFooterBean());
        }


        // Rows are built in a local list and replace the list together, so one notify shows the full set.
        dataLists.clear();
        dataLists.addAll(dataList);
        adapter.notifyDataSetChanged();
        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    private void sendRequestFailForConnect() {
        try {
            // One error row replaces everything; a failure while notifying is only logged so the
            // overlay below still hides.
            dataLists.clear();
            dataLists.add(new ErrorIndentDetailBean());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForConnect: -----catch Exception----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    private void sendRequestFailForUnlogin() {
        try {
            // One not-logged-in row replaces everything, with the same logging fallback that keeps
            // the overlay hiding.
            dataLists.clear();
            dataLists.add(new UnLoginBean());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForUnlogin: -----catch Exception----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);
    }


    private void initRecyclerView() {
        // This placeholder row keeps the first layout non-empty; the sendRequest call in onCreate
        // clears it immediately.
        dataLists.add(new UnLoginBean());
        adapter = new DiceCommunityDetailRecyclerViewAdapter(dataLists);
        // Action 0 opens the no-listening dialog, 1 refetches, 2 opens login, and 3 logs an
        // analytics event and opens the expert detail; other codes do nothing.
        adapter.setClickWhich(new DiceCommunityDetailRecyclerViewAdapter.ClickWhich() {
            @Override
            public void clickItem(int action, String expertAvatar, ImageView anim_image, int chatOpen, String expertName, String expertUrl, int expertId) {
                // A tap that Global.isFastClick(500) flags as a fast repeat is ignored, so a burst
                // of taps cannot start several requests or screens.
                if (Global.isFastClick(500))
                    return;
                switch (action) {
                    case 0:
                        showNoListeningDialog();
                        break;
                    case 1:
                        sendRequest();
                        break;
                    case 2:
                        // This simple name is the tag that onResume later matches against
                        // LoginActivity.channel.
                        LoginActivity.launch(DiceCommunityDetailActivity.this, false, false, true, DiceCommunityDetailActivity.class.getSimpleName());
                        break;
                    case 3:
                        SupereraAnalysisSDK.logCustomEvent("lm-dj-darentouxiang", null);
                        Log.i("Superera_Log", "lm-dj-darentouxiang");
                        // Only the expert's name, url and id are forwarded; the remaining callback
                        // arguments go unused here.
                        ExpertDetailActivity.Companion.launch(DiceCommunityDetailActivity.this, expertName, expertUrl, expertId, 1);
                        break;
                }
            }
        });

        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);
    }

    private void showNoListeningDialog() {
        noListeningDialog = new NoListeningDialog(this, R.style.TrasnsparentBgDialog);
        noListeningDialog.show();
    }

    private void initTitleBar() {
        dataBinding.titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a quick double tap from finishing the activity twice.
                if (Global.isFastClick(500))
                    return;
                finish();
            }
        });
    }

    /**
     * Public way in; the order id rides as the order_id string extra read in onCreate.
     */
    public static void start(Context context, String order_id) {
        Intent intent = new Intent(context, DiceCommunityDetailActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog that is still open is cancelled with the activity, and the field is cleared.
        if (noListeningDialog != null) {
            noListeningDialog.cancel();
            noListeningDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, the first one included, but it refetches only when the
        // channel names this class. Emptying the channel afterwards limits the refetch to one per
        // login. TextUtils.equals tolerates a null channel.
        if (TextUtils.equals(LoginActivity.channel, DiceCommunityDetailActivity.class.getSimpleName())) {
            LoginActivity.channel = "";
            sendRequest();
        }
    }
}
