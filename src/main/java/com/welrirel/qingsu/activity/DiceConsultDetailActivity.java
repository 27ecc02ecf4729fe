/*
 * Shows one dice consultation order as a list: a question row with three dice images, one row per
 * voice answer, and an optional footer row. onCreate reads the order id, refreshes the new-user
 * state and calls sendRequest. sendRequest clears the rows, shows the loader and fetches the
 * order, and its callbacks rebuild the rows on the UI thread. Tapping an answer's voice first
 * checks the URL off the main thread, and MyHandler then calls playVoice on one shared
 * MediaPlayer. currentPos, isVoicePause and playingProgress track which row is playing and where
 * it paused.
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
import com.welrirel.qingsu.adapter.DiceConsultDetailRecyclerViewAdapter;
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
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiceConsultDetailActivity extends AppCompatActivity {
    private static final String TAG = "Tarot-Android";
    /**
     * Static, so it holds the value from the most recently created instance; it is 0 when the
     * intent has no "from" extra.
     */
    public static int from;
    /**
     * Created on the first voice tap and shut down in onDestroy; with a single thread, URL checks
     * run one at a time in tap order.
     */
    private ExecutorService executorService;
    private
    AnimationDrawable animationDrawable;
    private DiceConsultDetailRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter, so each change is followed by notifyDataSetChanged on the UI
     * thread.
     */
    private List<MultiItemEntity> dataLists = new ArrayList<>();
    private ActivityConsultDetailBinding dataBinding;
    private String order_id;

    /**
     * One player reused for every answer row; it stays null until the first reachable voice is
     * played.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True only after stopPlayVoice or onPause has paused playback; a same-row tap then resumes
     * instead of reloading.
     */
    private boolean isVoicePause = false;
    /**
     * Playback position in milliseconds, saved on pause and passed to seekTo when playback
     * resumes.
     */
    private int playingProgress;
    /**
     * Id of the answer row last tapped; -1 means none, so the first tap always counts as a new
     * row.
     */
    private int currentPos = -1;
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitleBar and initRecyclerView, which both use dataBinding.
        dataBinding = DataBindingUtil.setContentView(this,R.layout.activity_consult_detail);
        // Created here, on the main thread, so its messages are handled on the main looper where
        // views may be touched.
        myHandler = new MyHandler(this);
        StatusBarUtils.setImmersiveStatusBar(this);
        order_id = getIntent().getStringExtra("order_id");
        from = getIntent().getIntExtra("from",0);
        Log.i(TAG,"----------ConsultDetailActivity-----onCreate: -----order_id-----"+order_id+"----------");
        initTitleBar();
        // The callback touches adapter, which initRecyclerView creates on the next lines.
        getNewUserState();
        initRecyclerView();
        sendRequest();
    }

    private void getNewUserState() {
        HttpUtils.getNewUserStateRequest(new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(Object o) {

                // Old and new states are compared as strings, and the rows are redrawn only when
                // they differ, for example old 0 and new 1.
                String oldChatState = String.valueOf(Global.chat_state);

                NewUserStateBean.Data data = (NewUserStateBean.Data) o;

                String newChatState = String.valueOf(data.getChat_state());
                if(!TextUtils.equals(oldChatState,newChatState)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                // The globals are written after the comparison, so the comparison above always
                // sees the previous value.
                Global.chat_state = data.getChat_state();
                Global.isNewUser = data.getState();
            }

            // Failure and expiry are ignored here; the globals keep their old values.
            @Override
            public void onFail() {

            }

            @Override
            public void onLoginExpired() {

            }
        });
    }

    private void initRecyclerView() {
        // Placeholder row shown until sendRequest clears it a few lines later in onCreate.
        dataLists.add(new UnLoginBean());
        adapter = new DiceConsultDetailRecyclerViewAdapter(dataLists, new DiceConsultDetailRecyclerViewAdapter.TipsCallback() {
            @Override
            public void onSubmit(int score, int position, RotationRatingBar rotationRatingBar, TextView tv_comment,String voiceId, String expertId, String name, String avatar, String time, String content) {
                // Opens the comment screen with the tag "DiceConsultDetailActivity"; onResume
                // matches that tag to refetch on return. The score, rating bar and text view are
                // not passed on.
                CommentActivity.Companion.launch(DiceConsultDetailActivity.this, 2, position, voiceId,expertId, name, avatar, time, content, "DiceConsultDetailActivity");

            }
            @Override
            public void onTipsShow() {
                // false selects the "please choose stars" wording of the tip dialog.
                showSubmitTipDialog(DiceConsultDetailActivity.this,false);
            }

        });
        adapter.setClickWhich(new DiceConsultDetailRecyclerViewAdapter.ClickWhich() {
            @Override
            public void clickItem(int type, String playUrl, ImageView ivVoice, int id, String expertId, String expertAvatar,String expert_nickname, int chat_open, int chat_price) {
                // A tap is dropped when Global.isFastClick(1000) returns true.
                if (Global.isFastClick(1000)) {
                    return;
                }

                // Id -1 ends the handler before the switch, so it blocks every tap type, not only
                // voice.
                if (id == -1) {
                    return;
                }

                // Type picks the action: 0 plays or pauses a voice, 1 refetches, 2 opens login, 3
                // opens the expert profile, 4 starts a chat.
                switch (type) {
                    case 0:


                        // For a new row, the old icon goes back to its first frame and the player
                        // is reset so the previous voice stops. Example: id 5 is playing and id 7
                        // is tapped, so currentPos becomes 7 and playback of 5 stops before 7 is
                        // checked.
                        if (currentPos != id) {
                            currentPos = id;
                            isVoicePause = false;
                            if (mMediaPlayer != null) {
                                if (animationDrawable != null) {
                                    if (animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(0);
                                    } else {
                                        animationDrawable.selectDrawable(0);
                                    }
                                }
                                mMediaPlayer.reset();
                            }
                            Toast.makeText(DiceConsultDetailActivity.this, "语音正在加载中~", Toast.LENGTH_SHORT).show();
                            checkIfStartPlayVoice(playUrl, ivVoice);

                        } else {
                            // On the same row, a playing voice pauses and a paused voice resumes.
                            // A finished, loading or failed voice goes through the URL check
                            // again.
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                stopPlayVoice();
                            } else if (mMediaPlayer != null && isVoicePause) {
                                continuePlayVoice();
                            } else {
                                Toast.makeText(DiceConsultDetailActivity.this, "语音正在加载中~", Toast.LENGTH_SHORT).show();
                                checkIfStartPlayVoice(playUrl, ivVoice);
                            }
                        }

                        break;
                    case 1:
                        sendRequest();
                        break;
                    case 2:
                        // The login screen gets this class's name as its channel; onResume matches
                        // it and refetches.
                        LoginActivity.launch(DiceConsultDetailActivity.this, false, false, true, "DiceConsultDetailActivity");
                        break;
                    case 3:
                        // The analytics event is logged before the profile screen opens.
                        SupereraAnalysisSDK.logCustomEvent("lm-zxwd-darentouxiang", null);
                        Log.i("Superera_Log","lm-zxwd-darentouxiang");

                        ExpertDetailActivity.Companion.launch(DiceConsultDetailActivity.this,expertId,expertAvatar, chat_open,3);
                        break;

                    case 4:

                        // A chat_price of 0 falls back to 600.
                        int chatPrice;
                        if (String.valueOf(chat_price) == null || chat_price == 0){
                            // 默认数值
                            chatPrice = 600;
                        }else {
                            chatPrice = chat_price;
                        }
                        ExpertDetailActivity.Companion.getTalentChatStatusOpen(DiceConsultDetailActivity.this, expertId,expertAvatar, expert_nickname, (double) chatPrice, chat_open);

                        break;
                }
            }
        });
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a rating; the callbacks may arrive off the main thread, so each one switches to the UI
     * thread before touching views. On success the bar is locked through showRating(10) and the
     * success dialog is shown. On expiry the user data is cleared and a login prompt is shown.
     */
    private void submitRatingReq(int score, int position, RotationRatingBar rotationRatingBar, TextView tv_comment) {

        HttpUtils.submitRating(score,position, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRating(10, rotationRatingBar, tv_comment);
                        showSubmitTipDialog(DiceConsultDetailActivity.this,true);

                    }
                });

            }

            @Override
            public void onLoginExpired() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.clearUserData(DiceConsultDetailActivity.this);

                        AbScreenUtils.showToast(DiceConsultDetailActivity.this, "登录信息过期，请登录");

                        Global.goToLoginDialog(DiceConsultDetailActivity.this);

                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(DiceConsultDetailActivity.this, "提交评价失败！");
                    }
                });
            }
        });


    }


    /**
     * Maps a score to the bar state. 0 leaves the bar editable and shows the comment text. 10
     * locks it without changing the rating. 13 shows 3 stars (13 - 10) locked. Any other value,
     * such as 4, sets that many stars and locks the bar.
     */
    public static void showRating(int score, RotationRatingBar rotationRatingBar, TextView tv_comment) {


        if (score == 0) {
            tv_comment.setVisibility(View.VISIBLE);
            rotationRatingBar.setClickable(true);
            rotationRatingBar.setScrollable(true);
        } else if (score == 10) {
            tv_comment.setVisibility(View.GONE);

            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        }else if(score ==13){
            tv_comment.setVisibility(View.GONE);
            rotationRatingBar.setRating(score-10);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);

        }else {
            tv_comment.setVisibility(View.GONE);
            rotationRatingBar.setRating(score);
            rotationRatingBar.setClickable(false);
            rotationRatingBar.setScrollable(false);
        }
    }


    /**
     * Saves the position before pausing so continuePlayVoice can seek back to it; the caller has
     * already checked that the player exists and is playing.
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
     * Reached only when the player exists and isVoicePause is true; it seeks to the saved
     * position, then restarts playback and the icon animation.
     */
    private void continuePlayVoice() {

        isVoicePause = false;
        mMediaPlayer.seekTo(playingProgress);
        mMediaPlayer.start();
        animationDrawable.start();

    }

    /**
     * The reachability check runs off the main thread, because a network call on the main thread
     * throws NetworkOnMainThreadException. The success message carries the URL and view, so each
     * check plays its own voice.
     */
    private void checkIfStartPlayVoice(final String voiceUrl, final ImageView iv_voice) {
        // Created on first use.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                boolean connectionState = getUrlConnectionState(voiceUrl);
                if (connectionState) {
                    myHandler.sendMessage(myHandler.obtainMessage(2001, new Object[]{voiceUrl, iv_voice}));
                } else {
                    myHandler.sendEmptyMessage(2002);
                }
            }
        });
    }

    /**
     * Returns true only for an HTTP 200 answer; a 404 or 500 gives false. Any exception gives
     * false, including a bad URL or a connect or read wait over 2000 ms. The connection is closed
     * in finally on every path.
     */
    private boolean getUrlConnectionState(String voiceUrl) {
        int code;
        HttpURLConnection connection = null;
        try {

            URL url = new URL(voiceUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.connect();


            code = connection.getResponseCode();


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // code is always set when this line is reached, because every exception path has already
        // returned.
        return code == HttpURLConnection.HTTP_OK;
    }



    /**
     * Clearing and notifying before the request removes the old rows at once; the loader stays
     * visible until one of the three callbacks hides it.
     */
    private void sendRequest() {
        dataBinding.loadingLayout.setVisibility(View.VISIBLE);
        dataLists.clear();
        adapter.notifyDataSetChanged();
        HttpUtils.getIndentDetail(this,Global.USER_ID, order_id, new HttpUtils.HttpCallback() {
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
                        // Expired login clears the stored user data, then replaces the rows with
                        // the login placeholder.
                        Global.clearUserData(DiceConsultDetailActivity.this);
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
     * Builds the rows in this order: the question, one row per answer in server order, then the
     * footer only when confirm_remain is nonzero. It reads card_info indexes 0 to 2, so fewer than
     * three cards throws. The catch logs and shows the rows added so far, and the loader is hidden
     * either way.
     */
    private void sendRequestSuccess(IndentDetailResponseBean.DataBean data) {
        // Appends to dataLists without clearing it and relies on sendRequest having cleared it.
        try {
            QuestionBean questionBean = new QuestionBean();

            questionBean.setQuestion(data.getQuestion_des());
            // Each image path is the fixed dice image path plus the card's card_str and ".png";
            // card 0 fills left, 1 middle and 2 right.
            questionBean.setLeftImg("http://res.example/tarot/tarot-app/images/dice/"+data.getCard_info().get(0).getCard_str()+".png");
            questionBean.setMiddleImg("http://res.example/tarot/tarot-app/images/dice/"+data.getCard_info().get(1).getCard_str()+".png");
            questionBean.setRightImg("http://res.example/tarot/tarot-app/images/dice/"+data.getCard_info().get(2).getCard_str()+".png");

            questionBean.setLeftTxt(data.getCard_info().get(0).getCard_des());
            questionBean.setMiddleTxt(data.getCard_info().get(1).getCard_des());
            questionBean.setRightTxt(data.getCard_info().get(2).getCard_des());

            dataLists.add(questionBean);

            for (int i = 0; i < data.getAnswerVoiceInfo().size(); i++) {

                IndentDetailResponseBean.DataBean.AnswerVoiceInfoBean answerVoiceInfoBean = data.getAnswerVoiceInfo().get(i);
                AnswerConsultBean answerQuestionBean = new AnswerConsultBean();
                answerQuestionBean.setAvatar(answerVoiceInfoBean.getExpert_avatar());
                answerQuestionBean.setAuthor(answerVoiceInfoBean.getExpert_nickname());
                answerQuestionBean.setVoiceUrl(answerVoiceInfoBean.getVoice_url());
                // upload_time is formatted by DateUtils with the given date-time pattern.
                answerQuestionBean.setTime(DateUtils.Companion.getInternal(answerVoiceInfoBean.getUpload_time(), "yyyy-MM-dd HH:mm:ss"));
                // The duration is shown as seconds, so 45 becomes "45s".
                answerQuestionBean.setVoiceTime(answerVoiceInfoBean.getDuration() + "s");
                answerQuestionBean.setVoice_id(answerVoiceInfoBean.getVoice_id());
                answerQuestionBean.setScore(answerVoiceInfoBean.getScore());
                answerQuestionBean.setIs_overtime(answerVoiceInfoBean.isIs_overtime());
                answerQuestionBean.setExpert_id(answerVoiceInfoBean.getExpert_id());
                answerQuestionBean.setReask_status(answerVoiceInfoBean.getReask_status());
                answerQuestionBean.setReask_voice_info(answerVoiceInfoBean.getReask_voice_info());
                answerQuestionBean.setChat_open(answerVoiceInfoBean.getChat_open());
                answerQuestionBean.setChat_price(answerVoiceInfoBean.getChat_price());
                answerQuestionBean.setSex(answerVoiceInfoBean.getSex());
                answerQuestionBean.setExpert_label(answerVoiceInfoBean.getExpert_label());
                answerQuestionBean.setExpert_nickname(answerVoiceInfoBean.getExpert_nickname());

                dataLists.add(answerQuestionBean);
            }

            // The footer row is added only when confirm_remain is nonzero; for 0 the list ends
            // with the last answer.
            if (data.getConfirm_remain() != 0) {
                dataLists.add(new ConsultDetailFooterBean());
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.i(TAG,"----------sendRequestSuccess: -----"+"catch Exception"+"----------");
            adapter.notifyDataSetChanged();
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Replaces every row with one error row; a type 1 tap in the click handler runs sendRequest
     * again.
     */
    private void sendRequestFailForConnect(){

        try {
            dataLists.clear();
            dataLists.add(new ErrorIndentDetailBean());
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.i(TAG,"----------sendRequestFailForConnect: -----"+"catch Exception"+"----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Replaces every row with the login placeholder row; a type 2 tap opens the login screen.
     */
    private void sendRequestFailForUnlogin(){
        try {
            dataLists.clear();
            dataLists.add(new UnLoginBean());
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.i(TAG,"----------sendRequestFailForUnlogin: -----"+"catch Exception"+"----------");
        }

        dataBinding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 被调用时，创建一个MediaPlayer对象，并且将语音地址传进去
     */
    private void playVoice(final String voiceUrl, final ImageView iv_voice) {
        try {
            Log.i(TAG, "----------playVoice-----voiceUrl: -----" + voiceUrl + "----------");
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();//获取MediaPlayer对象
            }
            mMediaPlayer.reset();//恢复到未初始化的状态
            //设置音频路径
            mMediaPlayer.setDataSource(voiceUrl);
            mMediaPlayer.prepareAsync();//开始缓冲音频
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startVoiceAnimation(iv_voice);
                    mMediaPlayer.start();


                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Toast.makeText(DiceConsultDetailActivity.this, "语音播放完毕！", Toast.LENGTH_SHORT).show();
                    //语音播放完毕则，停止动画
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
     * Static, so it needs only an Activity to build and show the dialog. Success selects the
     * thanks wording; otherwise the dialog asks the user to pick stars.
     */
    public static void showSubmitTipDialog(Activity activity,boolean success) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View viewItemDialog = layoutInflater.inflate(R.layout.dialog_submit_tips, null);

        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(viewItemDialog).create();

        ImageView iv_close = viewItemDialog.findViewById(R.id.iv_close);
        TextView tvUp = viewItemDialog.findViewById(R.id.tv_up);
        TextView tvTip = viewItemDialog.findViewById(R.id.tv_tip);

        if (success){
            tvUp.setText("提交成功~");
            tvTip.setText("你的反馈是达人前进的动力");
        }else {
            tvUp.setText("请选择星星");
            tvTip.setText("为达人打上你心中的分数");
        }


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Back press and outside touches don't dismiss it, so the close icon is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Custom attributes are applied after show().
        AskQuestionsActivity.setCustomAttribute(alertDialog,activity);
    }

    /**
     * Holds the activity only through a weak reference, so queued messages don't keep a finished
     * screen alive. A message is dropped once the activity is collected or destroyed.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference != null && reference.get() != null) {
                DiceConsultDetailActivity activity = (DiceConsultDetailActivity) reference.get();
                if (activity.isDestroyed()) {
                    return;
                }
                switch (msg.what) {

                    // The URL answered 200; play the voice carried by the message.
                    case 2001:
                        Object[] voice = (Object[]) msg.obj;
                        activity.playVoice((String) voice[0], (ImageView) voice[1]);
                        break;

                    // The URL check failed or did not return 200.
                    case 2002:
                        Toast.makeText(activity, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }
    }


    /**
     * setImageResource puts a new drawable on the icon and the field now points to it, so the icon
     * is back on its first frame and later isRunning checks see it stopped.
     */
    private void stopVoiceAnimation( ImageView ivVoice) {
        ivVoice.setImageResource(R.drawable.play_voice_animation);
        animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
        animationDrawable.stop();
    }

    /**
     * 播放语音的时候有动画
     */
    private void startVoiceAnimation( ImageView ivVoice) {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivVoice.setImageResource(R.drawable.play_voice_animation);
        animationDrawable = (AnimationDrawable) ivVoice.getDrawable();
        animationDrawable.start();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Each marker is cleared before the refetch, so returning to this screen again doesn't
        // refetch again. If both markers match, two requests are sent.
        if (TextUtils.equals(LoginActivity.channel, "DiceConsultDetailActivity")) {
            LoginActivity.channel = "";
            sendRequest();
        }
        if (TextUtils.equals(CommentActivity.Companion.getFrom(), "DiceConsultDetailActivity")) {
            CommentActivity.Companion.setFrom("");
            sendRequest();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when a voice is playing and saves the same state as stopPlayVoice, so
        // tapping that row again resumes it; onResume doesn't restart playback.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                playingProgress = mMediaPlayer.getCurrentPosition();
                isVoicePause = true;
                mMediaPlayer.pause();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
    }

    private void initTitleBar() {
        dataBinding.titleBar.getBackImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A back tap is dropped when Global.isFastClick(500) returns true.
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
        // Releases the player and stops the icon animation.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable = null;

        // shutdown lets a queued URL check finish, and MyHandler then drops its message because
        // the activity is destroyed.
        if(executorService !=null){
            executorService.shutdown();
            executorService = null;
        }

    }

    /**
     * Opens the detail screen for one order; order_id and from become the extras that onCreate
     * reads.
     */
    public static void start(Context context, String order_id, int from) {
        Intent intent = new Intent(context, DiceConsultDetailActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("from", from);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The analytics event is logged on every onStart, including returns from other screens.
        SupereraAnalysisSDK.logCustomEvent("tl-zw-wd-yemiandaoda", null);
        Log.i("Superera_Log","tl-zw-wd-yemiandaoda");

    }
}
