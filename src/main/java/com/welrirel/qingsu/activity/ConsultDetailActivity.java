/*
 * Shows the detail of one consultation order as a list of question, answer and footer items, and
 * plays the voice answers. Each onResume fetches the order detail, empties the shared list, and
 * rebuilds it from the response. When a voice item is tapped, its URL is first checked on a
 * background executor; the result goes through a handler bound to the main thread, and playVoice
 * then drives one MediaPlayer and the icon's frame animation. Static fields carry the loaded order
 * data and the adapter, so static helpers and the adapter can read them. onCreate must build the
 * binding, handler and adapter before onResume calls sendRequest.
 */
package com.welrirel.qingsu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.voice.ExpertDetailActivity;
import com.welrirel.qingsu.adapter.ConsultDetailRecyclerViewAdapter;
import com.welrirel.qingsu.bean.AskCardsBeanByOrderId;
import com.welrirel.qingsu.bean.IndentDetailResponseBean;
import com.welrirel.qingsu.bean.NewUserStateBean;
import com.welrirel.qingsu.bean.UnLoginBean;
import com.welrirel.qingsu.bean.indentdetail.AnswerConsultBean;
import com.welrirel.qingsu.bean.indentdetail.ConsultDetailFooterBean;
import com.welrirel.qingsu.bean.indentdetail.ErrorIndentDetailBean;
import com.welrirel.qingsu.bean.indentdetail.QuestionBean;
import com.welrirel.qingsu.databinding.ActivityConsultDetailBinding;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DateUtils;
import com.welrirel.qingsu.utils.Global;
import com.welrirel.qingsu.utils.HttpUtils;
import com.welrirel.qingsu.utils.StatusBarUtils;
import com.superera.SupereraAnalysisSDK;
import com.willy.ratingbar.RotationRatingBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConsultDetailActivity extends AppCompatActivity {
    private static final String TAG = "Tarot-Android";
    /**
     * Static so the static getReAskCardsByOrderId can refresh it; each onCreate replaces it, so it
     * refers to the most recently created screen's adapter.
     */
    private static ConsultDetailRecyclerViewAdapter adapter;
    /**
     * Written on the main thread when the re-ask card lookup succeeds, then the adapter is
     * refreshed.
     */
    public static AskCardsBeanByOrderId.DataBean.CardInfoBean askCardsDataBeanByOrderId;
    /**
     * Read from the intent in onCreate and sent with every detail request; being static, the last
     * created instance's value wins.
     */
    public static String order_id;

    /**
     * Set, together with the three fields after it and father_order_id, from each successful
     * detail response in sendRequestSuccess.
     */
    public static IndentDetailResponseBean.DataBean indentDetailResponseBean;
    public static int answer_type;
    public static int confirm_remain;
    public static String question_des;
    public static String father_order_id;
    /**
     * Recomputed on each successful load: reset to true, then cleared if any answer's reask_status
     * is not 1. For example, statuses [1, 1, 0] give false, and an empty answer list keeps true.
     */
    public static boolean isReAskCards = true;

    private ActivityConsultDetailBinding dataBinding;
    private ExecutorService executorService;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call on
     * the adapter.
     */
    private List<MultiItemEntity> dataLists = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    /**
     * Set when playback is paused by a tap or by onPause, so that a later tap on the same voice
     * resumes instead of reloading.
     */
    private boolean isVoicePause = false;
    /**
     * Playback position in milliseconds, saved just before pausing and restored with seekTo in
     * continuePlayVoice.
     */
    private int playingProgress;
    private int currentPos = -1;
    /**
     * URL of the last selected voice; the click handler compares against it to choose between
     * reloading and pause/resume. It is also written on the executor thread.
     */
    private String voiceUrl;

    /**
     * Animation of the icon that is currently playing; it is replaced each time an icon's image
     * resource is set again.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Extra from the launching intent, default 0 when absent.
     */
    public static int from ;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initTitleBar and initRecyclerView touch its views.
        dataBinding = DataBindingUtil.setContentView(this,R.layout.activity_consult_detail);
        // Created on the main thread, so its messages are handled there; it must exist before any
        // voice check posts to it.
        myHandler = new MyHandler(this);
        StatusBarUtils.setImmersiveStatusBar(this);
        order_id = getIntent().getStringExtra("order_id");
        from = getIntent().getIntExtra("from",0);
        Log.i(TAG, "----------ConsultDetailActivity-----onCreate: -----order_id-----"+order_id+"----------");
        initTitleBar();
        getNewUserState();
        initRecyclerView();

    }

    /**
     * Fetches the user state. The list is refreshed on the UI thread only when the stored chat
     * state differs from the server's value, and both globals are then overwritten. On failure or
     * expired login, nothing changes.
     */
    private void getNewUserState() {
        HttpUtils.getNewUserStateRequest(new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                String chat_state = String.valueOf(Global.chat_state);
                NewUserStateBean.Data date = (NewUserStateBean.Data) o;
                // Both sides are compared as strings. For example, stored 1 and received 1 are
                // equal, so no refresh happens.
                if (!TextUtils.equals(chat_state,String.valueOf(date.getChat_state()))){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                Global.chat_state = date.getChat_state();
                Global.isNewUser = date.getState();
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    private void initRecyclerView() {
        // Placeholder item shown until the first sendRequest clears the list.
        dataLists.add(new UnLoginBean());
        // onSubmit forwards the chosen rating, expert and voice identifiers to the comment screen,
        // naming this screen as the source.
        adapter = new ConsultDetailRecyclerViewAdapter(dataLists, new ConsultDetailRecyclerViewAdapter.TipsCallback() {
            @Override
            public void onSubmit(int rating, int type, int expertId, RotationRatingBar rotationRatingBar, TextView tv_comment,String expert_nickname ,String avatar ,String des ,String time ,String chat_id ,String voice_id) {

                CommentActivity.Companion.launch(ConsultDetailActivity.this,rating,expertId,expert_nickname,avatar,des,time,chat_id,voice_id,"ConsultDetailActivity");
            }

            @Override
            public void onTipsShow() {
                // Passing false shows the "choose stars" prompt variant of the dialog.
                showSubmitTipDialog(ConsultDetailActivity.this, false);
            }
        });
        // clickType picks the action: 0 toggles or loads a voice, 1 reloads the order detail, 2
        // opens login, 3 opens the expert detail, 4 opens expert chat.
        adapter.setClickWhich(new ConsultDetailRecyclerViewAdapter.ClickWhich() {
            @Override
            public void clickItem(int clickType, String url, ImageView iv_voice, int currentPos, String expertId, String expertname, String avatar,int roomId, int chat_price) {
                // Taps within 1000 ms of the previous one are ignored before any state changes.
                if (Global.isFastClick(1000)) {
                    return;
                }
                // A position of -1 carries no valid item, so the tap is dropped.
                if (currentPos == -1) {
                    return;
                }
                switch (clickType) {
                    case 0://播放语音
                        //点击了另一条语音，重新加载
                        if (!TextUtils.equals(ConsultDetailActivity.this.voiceUrl, url)) {
                            ConsultDetailActivity.this.voiceUrl = url;
                            isVoicePause = false;
                            //重置当前的mediaPlayer
                            if (mMediaPlayer != null) {
                                // The icon returns to its first frame whether or not the animation
                                // was running.
                                if (animationDrawable != null) {
                                    if (animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(0);
                                    } else {
                                        animationDrawable.selectDrawable(0);
                                    }
                                }
                                // The player is reset before the new check starts; playVoice
                                // resets it again before setting the new source.
                                mMediaPlayer.reset();
                            }
                            Toast.makeText(ConsultDetailActivity.this, "语音正在加载中~", Toast.LENGTH_SHORT).show();
                            checkIfStartPlayVoice(url, iv_voice);
                            return;
                        }
                        // Same URL and currently playing: the tap pauses.
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            stopPlayVoice();
                            return;
                        }
                        // Same URL and paused: the tap resumes from the saved position.
                        if (mMediaPlayer != null && isVoicePause) {
                            continuePlayVoice();
                            return;
                        }
                        // Same URL but neither playing nor paused, for example after completion or
                        // a failed load, so the voice is checked and loaded again.
                        Toast.makeText(ConsultDetailActivity.this, "语音正在加载中~", Toast.LENGTH_SHORT).show();
                        checkIfStartPlayVoice(url, iv_voice);
                        break;
                    case 1:
                        // Clears the list and fetches the order detail again.
                        sendRequest();
                        break;
                    case 2:
                        LoginActivity.launch(ConsultDetailActivity.this, false, false, true, "ConsultDetailActivity");
                        break;
                    case 3:
                        // Logs an analytics event before opening the expert's detail page.
                        SupereraAnalysisSDK.logCustomEvent("lm-tlwd-darentouxiang",null);
                        Log.i("Superera_Log","lm-tlwd-darentouxiang");
                        ExpertDetailActivity.Companion.launch(ConsultDetailActivity.this,expertId,expertname,roomId,2);

                        break;
                    case 4:
                        // A chat price of zero falls back to 600 before it is passed on as a
                        // double. For example, 0 becomes 600.0 and 900 stays 900.0.
                        if ((String.valueOf(chat_price) == null) ||(chat_price == 0)){
                            chat_price = 600;
                        }
                        ExpertDetailActivity.Companion.getTalentChatStatusOpen(ConsultDetailActivity.this,expertId,expertname,avatar,(double) chat_price,roomId);
                        break;
                }
            }

        });
        // A vertical linear layout shows the items in list order: question, answers, then the
        // optional footer.
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);
    }


    // 1，提交评价成功，2，提示，3，登录失效，4，请求失败
    private void submitRatingReq(int rating, int expertId, RotationRatingBar rotationRatingBar, TextView tv_comment) {
        // On success, the bar is locked through showRating(10) and the "submitted" dialog is
        // shown. An expired login clears user data and prompts login; any other failure shows a
        // toast. Every outcome is moved to the UI thread because it touches views.
        HttpUtils.submitRating(rating, expertId, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A rating of 10 hides the comment prompt and locks the bar without
                        // changing its stars.
                        showRating(10, rotationRatingBar, tv_comment);
                        showSubmitTipDialog(ConsultDetailActivity.this, true);
                    }
                });

            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.clearUserData(ConsultDetailActivity.this);
                        AbScreenUtils.showToast(ConsultDetailActivity.this, "登录信息过期，请登录");
                        Global.goToLoginDialog(ConsultDetailActivity.this);
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(ConsultDetailActivity.this, "提交评价失败！");
                    }
                });
            }
        });

    }


    /**
     * Every branch makes the bar neither clickable nor scrollable; only 0 keeps the comment prompt
     * visible. 10 leaves the stars as they are, 13 shows 13 - 10 = 3 stars, and any other value is
     * shown as is, for example 4 shows 4.
     */
    public static void showRating(int rating, RotationRatingBar rotationRatingBar, TextView tv_comment) {
        if (rating == 0) {
            tv_comment.setVisibility(View.VISIBLE);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        } else if (rating == 10) {
            tv_comment.setVisibility(View.GONE);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        } else if (rating == 13) {
            tv_comment.setVisibility(View.GONE);
            rotationRatingBar.setRating(rating - 10);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        } else {
            tv_comment.setVisibility(View.GONE);
            rotationRatingBar.setRating(rating);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        }
    }

    /**
     * Expects mMediaPlayer to be non-null, which the caller checks. The position is saved before
     * pause so continuePlayVoice can seek back to it.
     */
    private void stopPlayVoice() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        playingProgress = mMediaPlayer.getCurrentPosition();
        isVoicePause = true;
        mMediaPlayer.pause();
    }

    /**
     * Expects a prepared, paused player and an animationDrawable set when playback started.
     * Seeking to playingProgress restores the saved spot before restarting.
     */
    private void continuePlayVoice() {
        isVoicePause = false;
        mMediaPlayer.seekTo(playingProgress);
        mMediaPlayer.start();
        animationDrawable.start();
    }


    /**
     * Holds the activity weakly so queued messages do not keep a finished screen alive; messages
     * are dropped once it is gone or destroyed.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference == null || reference.get() == null) {
                return;
            }
            ConsultDetailActivity activity = (ConsultDetailActivity) reference.get();
            if (activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // 2001 carries Object[]{url, ImageView} from checkIfStartPlayVoice; 2002 reports a
                // failed check with a toast.
                case 2001:
                    //验证该语音地址可以播放后即开始播放
                    Object[] voice = (Object[]) msg.obj;
                    activity.playVoice((String) voice[0], (ImageView) voice[1]);
                    break;
                case 2002:
                    Toast.makeText(activity, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Assigned in onCreate; executor tasks post their results to it.
     */
    private MyHandler myHandler;



    /**
     * One single-thread executor is created and reused for every check, and shut down in
     * onDestroy.
     */
    private void checkIfStartPlayVoice(String url, ImageView iv_voice) {
        // Created lazily on first use. onDestroy nulls it, so a later call would build a new one.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The success message carries the URL and view, so each check plays its own voice.
                voiceUrl = url;
                // The network check blocks, so it runs here on the executor and only posts the
                // result back to the main thread.
                if (getUrlConnectionState(url)) {
                    myHandler.sendMessage(myHandler.obtainMessage(2001, new Object[]{url, iv_voice}));
                } else {
                    myHandler.sendEmptyMessage(2002);
                }
            }
        });
    }

    /**
     * @param url 源地址
     * @return 若可以播放则返回结果为true
     */
    public static boolean getUrlConnectionState(String url) {
        // Assigned only inside try; the catch returns early, so the value is always set when the
        // final comparison runs.
        int responseCode;
        HttpURLConnection conn = null;
        try {
            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setUseCaches(false);
            conn.setConnectTimeout(2 * 1000);
            conn.setReadTimeout(2 * 1000);
            conn.connect();
            responseCode = conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseCode == HttpURLConnection.HTTP_OK;
    }


    //获取订单详情
    private void sendRequest() {
        // The list is emptied before the request, and the adapter is told at once.
        dataBinding.loadingLayout.setVisibility(View.VISIBLE);
        // The adapter is notified right after clearing so it never holds stale positions while the
        // request is pending.
        dataLists.clear();
        adapter.notifyDataSetChanged();
        // Every callback is moved to the UI thread because each one changes the list and views.
        HttpUtils.getIndentDetail(this, Global.USER_ID, order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendRequestSuccess((IndentDetailResponseBean.DataBean) o);
                    }
                });


            }

            @Override
            public void onLoginExpired() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored user data is cleared before the login placeholder replaces the
                        // list.
                        Global.clearUserData(ConsultDetailActivity.this);
                        sendRequestFailForUnlogin();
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
        });
    }

    /**
     * Stores the order fields statically and starts the re-ask card lookup. It then appends the
     * question, one answer item per voice info, and a footer when confirmations remain. If an
     * exception occurs, whatever was appended so far is still shown. The loading view is hidden in
     * both cases.
     */
    private void sendRequestSuccess(IndentDetailResponseBean.DataBean dataBean) {

        // Reset before the answer loop recomputes it.
        isReAskCards = true;
        indentDetailResponseBean = dataBean;
        answer_type = indentDetailResponseBean.getAnswer_type();
        confirm_remain = indentDetailResponseBean.getConfirm_remain();
        father_order_id = indentDetailResponseBean.getFather_order_id();
        // Runs as a separate request; its own callback refreshes the adapter again later.
        getReAskCardsByOrderId(ConsultDetailActivity.this, father_order_id);
        try {
            QuestionBean questionBean = new QuestionBean();
            questionBean.setQuestion(dataBean.getQuestion_des());
            ConsultDetailActivity.question_des = dataBean.getQuestion_des();
            questionBean.setItem_type(dataBean.getItem_type());
            // Items of any type other than 19 need at least three card_info entries. With fewer,
            // get(2) throws, and the catch runs before the question item is added.
            if(dataBean.getItem_type() != 19){
                // Each image URL is a fixed prefix, the card's card_str, and ".jpg".
                String leftImg = "http://toolres.example/tarot/tarot-app/images/card/" + dataBean.getCard_info().get(0).getCard_str() + ".jpg";
                questionBean.setLeftImg(leftImg);
                String middleImg = "http://toolres.example/tarot/tarot-app/images/card/" + dataBean.getCard_info().get(1).getCard_str() + ".jpg";
                questionBean.setMiddleImg(middleImg);
                String rightImg = "http://toolres.example/tarot/tarot-app/images/card/" + dataBean.getCard_info().get(2).getCard_str() + ".jpg";
                questionBean.setRightImg(rightImg);

                questionBean.setLeftTxt(dataBean.getCard_info().get(0).getCard_des());
                questionBean.setMiddleTxt(dataBean.getCard_info().get(1).getCard_des());
                questionBean.setRightTxt(dataBean.getCard_info().get(2).getCard_des());

            }


            dataLists.add(questionBean);

            // Answers are added in the order the server returns them, after the question item.
            for (int i = 0; i < dataBean.getAnswerVoiceInfo().size(); i++) {
                IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean answerVoiceInfoBean = dataBean.getAnswerVoiceInfo().get(i);
                AnswerConsultBean answerConsultBean = new AnswerConsultBean();
                answerConsultBean.setAvatar(answerVoiceInfoBean.getExpert_avatar());
                answerConsultBean.setAuthor(answerVoiceInfoBean.getExpert_nickname());
                answerConsultBean.setExpert_nickname(answerVoiceInfoBean.getExpert_nickname());
                answerConsultBean.setVoiceUrl(answerVoiceInfoBean.getVoice_url());
                // The upload time is formatted with the given pattern; the duration gets an "s"
                // suffix, for example 35 becomes "35s".
                answerConsultBean.setTime(DateUtils.Companion.getInternal(answerVoiceInfoBean.getUpload_time(), "yyyy-MM-dd HH:mm:ss"));
                answerConsultBean.setVoiceTime(answerVoiceInfoBean.getDuration() + "s");
                answerConsultBean.setVoice_id(answerVoiceInfoBean.getVoice_id());
                answerConsultBean.setScore(answerVoiceInfoBean.getScore());
                answerConsultBean.setIs_overtime(answerVoiceInfoBean.isIs_overtime());
                answerConsultBean.setExpert_id(answerVoiceInfoBean.getExpert_id());
                answerConsultBean.setReask_status(answerVoiceInfoBean.getReask_status());
                answerConsultBean.setReask_voice_info(answerVoiceInfoBean.getReask_voice_info());
                answerConsultBean.setChat_open(answerVoiceInfoBean.getChat_open());
                answerConsultBean.setChat_price(answerVoiceInfoBean.getChat_price());
                answerConsultBean.setSex(answerVoiceInfoBean.getSex());
                answerConsultBean.setExpert_label(answerVoiceInfoBean.getExpert_label());


                dataLists.add(answerConsultBean);

                // Any answer whose re-ask status is not 1 clears the flag for the whole order.
                if(answerVoiceInfoBean.getReask_status() != 1){
                    isReAskCards = false;
                }

            }

            // The footer is added only when confirm_remain is non-zero.
            if (dataBean.getConfirm_remain() != 0){
                ConsultDetailFooterBean consultDetailFooterBean = new ConsultDetailFooterBean();
                dataLists.add(consultDetailFooterBean);
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestSuccess: -----catch Exception----------");
            // The adapter is still notified so a partly built list is displayed.
            adapter.notifyDataSetChanged();
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);

    }


    /**
     * Replaces the whole list with a single error item after a failed request.
     */
    private void sendRequestFailForConnect() {
        try {
            dataLists.clear();
            ErrorIndentDetailBean errorIndentDetailBean = new ErrorIndentDetailBean();
            dataLists.add(errorIndentDetailBean);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForConnect: -----catch Exception----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole list with a single login placeholder after an expired login.
     */
    private void sendRequestFailForUnlogin() {
        try {
            dataLists.clear();
            UnLoginBean unLoginBean = new UnLoginBean();
            dataLists.add(unLoginBean);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i(TAG, "----------sendRequestFailForUnlogin: -----catch Exception----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    //获取重新提问卡牌信息
    public static void getReAskCardsByOrderId(Activity activity, String father_order_id) {

        // Static so other screens can call it with their own activity for UI-thread posting. On
        // success it writes the static card info and refreshes the static adapter, so an adapter
        // must already exist. Failures and expired logins do nothing.
        HttpUtils.getReAskCardsByOrderId(father_order_id, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        askCardsDataBeanByOrderId = (AskCardsBeanByOrderId.DataBean.CardInfoBean) o;
                        adapter.notifyDataSetChanged();
                        Log.i("getReAskCardsByOrderId", askCardsDataBeanByOrderId.toString());
                    }
                });
            }

            @Override
            public void onLoginExpired() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFail() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });


    }

    /**
     * Runs on the main thread from the handler. The player is created once and reset each time,
     * and its source loads asynchronously. Both listeners are attached before this thread can
     * deliver the prepared event.
     */
    private void playVoice(String voiceUrl, ImageView iv_voice) {
        try {
            Log.i(TAG, "----------playVoice-----voiceUrl: -----" + voiceUrl + "----------");
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(voiceUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The icon starts animating when playback begins, not when loading starts.
                    startVoiceAnimation(iv_voice);
                    mMediaPlayer.start();

                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Toast.makeText(ConsultDetailActivity.this, "语音播放完毕！", Toast.LENGTH_SHORT).show();
                    // On completion, a toast is shown and the icon goes back to its static first
                    // frame.
                    stopVoiceAnimation(iv_voice);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            Toast.makeText(this, "语音播放失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isSubmited picks the dialog texts: a success message, or a prompt to choose stars. Back
     * presses and outside touches cannot cancel it, so only the close icon dismisses it.
     */
    public static void showSubmitTipDialog(Activity activity, boolean isSubmited) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_submit_tips, null);

        AlertDialog submitTopDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();

        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_up = view.findViewById(R.id.tv_up);
        TextView tv_tips = view.findViewById(R.id.tv_tips);


        if (isSubmited) {
            tv_up.setText("提交成功~");
            tv_tips.setText("你的反馈是达人前进的动力");
        } else {
            tv_up.setText("请选择星星");
            tv_tips.setText("为达人打上你心中的分数");
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTopDialog.dismiss();
            }
        });
        submitTopDialog.setCancelable(false);
        submitTopDialog.setCanceledOnTouchOutside(false);
        submitTopDialog.show();
        // Applied after show(), once the dialog's window exists.
        AskQuestionsActivity.setCustomAttribute(submitTopDialog, activity);

    }

    /**
     * Setting the resource again replaces the drawable, so the icon shows the first frame before
     * it is stopped.
     */
    private void stopVoiceAnimation(ImageView iv_voice) {
        iv_voice.setImageResource(R.drawable.play_voice_animation);
        animationDrawable = (AnimationDrawable) iv_voice.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Any animation still running, possibly on another item's icon, is stopped before this icon's
     * animation starts.
     */
    private void startVoiceAnimation(ImageView iv_voice) {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        iv_voice.setImageResource(R.drawable.play_voice_animation);
        animationDrawable = (AnimationDrawable) iv_voice.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume reloads the detail, including returns from the login and comment screens,
        // so new ratings or login state appear.
        sendRequest();
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Only a playing voice is paused and marked, so tapping it again later resumes from the
        // saved position.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            playingProgress = mMediaPlayer.getCurrentPosition();
            isVoicePause = true;
            mMediaPlayer.pause();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    private void initTitleBar() {

        dataBinding.titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back taps within 500 ms of the previous tap are ignored.
                if (Global.isFastClick(500)) {
                    return;
                }
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed; any later 2001 message is dropped
        // by the handler's isDestroyed check.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable = null;
        // shutdown() accepts no new checks but lets an already queued check finish.
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * activity.
     */
    public static void start(Context context, String order_id,int from) {
        Intent intent = new Intent(context, ConsultDetailActivity.class);
         intent.putExtra("order_id",order_id);
         intent.putExtra("from",from);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page-view event with the page name and question type each time the screen becomes
        // visible.
        SupereraAnalysisSDK.logCustomEvent("page_view", new HashMap<String, String>() {
            {
                put("page_name", "问答详情页");
                put("problem_type", "塔罗");
            }
        });
        Log.i("Superera_Log_new", "page_view-----问答详情页面-页面到达-----");
    }
}
