/*
 * Shows one expert's profile screen and drives the actions on it: follow and unfollow, playing the
 * voice intro, opening chat, starting a voice call and sending rewards. launch packs the expert
 * id, avatar, chat-open flag and source into the intent; getIntentInfo copies them into companion
 * fields that every instance of this screen shares. initView builds the list adapters and does a
 * first render. Each onResume re-reads the intent and re-requests details, reward items,
 * evaluations, follow status and new-user state. Voice playback goes from voicePlay through a
 * background reachability check, then MyHandler messages, to playVoice on the main thread.
 */
package com.welrirel.qingsu.activity.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bun.miitmdid.core.JLibrary
import com.classic.common.MultipleStatusView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.welrirel.qingsu.R
import com.welrirel.qingsu.activity.AskQuestionsActivity
import com.welrirel.qingsu.activity.ConsultDetailActivity
import com.welrirel.qingsu.activity.LoginActivity
import com.welrirel.qingsu.activity.SplashActivity
import com.welrirel.qingsu.adapter.TalentCertificationAdapter
import com.welrirel.qingsu.adapter.TalentPhotoRecyclerViewAdapter
import com.welrirel.qingsu.adapter.reward.ExpertDetailEvaluateAdapter
import com.welrirel.qingsu.base.BaseActivity
import com.welrirel.qingsu.bean.GetFollowInfoBeanResp
import com.welrirel.qingsu.bean.reward.EvaluateListBean
import com.welrirel.qingsu.bean.reward.RewardBean
import com.welrirel.qingsu.bean.voiceBean.FreeTimeBean
import com.welrirel.qingsu.bean.voiceBean.TalentDetailBean
import com.welrirel.qingsu.bean.voiceBean.VoiceConnectDataBean
import com.welrirel.qingsu.customview.LoadingDialog
import com.welrirel.qingsu.customview.RewardItemPopupWin
import com.welrirel.qingsu.customview.TarotistDetailMenuPopupWindow
import com.welrirel.qingsu.im.activity.ChatActivity
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import com.welrirel.qingsu.utils.SPUtils
import com.superera.SupereraAnalysisSDK

import kotlinx.android.synthetic.main.activity_expert_detail.*

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * ExpertDetailActivity
 * 达人详情
 */
@Suppress("DEPRECATION", "NAME_SHADOWING")
class ExpertDetailActivity : BaseActivity() {
    /**
     * Fallback labels for setLabels; replaced by the default set only while it is empty, so later
     * calls reuse the same list.
     */
    var expertLabelsList: ArrayList<String> = ArrayList()
    /**
     * Profile payload that setTalentData renders; null until a detail response is stored in it.
     */
    var talentDetailDataBean: TalentDetailBean.DataBean? = null
    var voiceConnectDataBean: VoiceConnectDataBean.DataBean? = null
    var freeTimeDataBean: FreeTimeBean.DataBean? = null
    var freeTime: String? = null
    var voice_status: String = "1"
    var expertCertificationList: ArrayList<String> = ArrayList()
    var photoList: ArrayList<String> = ArrayList()
    /**
     * One player is created lazily and reused across taps; it is reset before each new source and
     * released in onDestroy.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Set true by stopPlayVoice and false by continuePlayVoice; voicePlay reads it to choose
     * between resuming and reloading.
     */
    var isVoicePause = false
    /**
     * Created on the first reachability check and reused, so checks run one after another on a
     * single worker thread.
     */
    var executorService: ExecutorService? = null
    /**
     * URL of the intro last requested; voicePlay compares against it to tell a new clip from a
     * repeat tap, and MyHandler plays it on message 2001.
     */
    var voiceUrl: String? = null
    var myHandler: MyHandler? = null
    /**
     * Written only by setFollowButtonState, so it always matches what the follow button shows;
     * onClick and the menu popup read it.
     */
    var hadFollow: Boolean = false
    var tarotistDetailMenuPopupWindow: TarotistDetailMenuPopupWindow? = null
    var loadingDialog: LoadingDialog? = null


    /**
     * 0 means no follow request is running and 1 means one is in flight; followExpert ignores
     * calls while it is 1, and each of its callbacks sets it back to 0.
     */
    var STATE_FOLLOW_EXPERT = 0


    /**
     * Filled from the nickname in setTalentData and passed on when a voice call is started.
     */
    var expert_name: String? = null
    var reward_user_list: ArrayList<TalentDetailBean.Reward_user_list>? = null

    /**
     * Reward catalogue from loadRewardItemData; onClick serializes it with Gson for the reward
     * popup.
     */
    var rewardItemData: RewardBean.DataBean? = null
    var reward_item_info: ArrayList<RewardBean.DataBean.RewardItemInfo>? = null
    var reward_number_info: ArrayList<RewardBean.DataBean.RewardNumberInfo>? = null
    var expertDetailEvaluateAdapter: ExpertDetailEvaluateAdapter? = null
    /**
     * The evaluation adapter is built over this same list instance, so its contents must be
     * changed in place rather than by assigning a new list.
     */
    var evaluateListData: ArrayList<EvaluateListBean.DataBean> = ArrayList()

    /**
     * Both adapters are built over expertCertificationList and photoList by reference in the init
     * methods.
     */
    internal var certificationAdapter: TalentCertificationAdapter? = null
    internal var photoRecyclerViewAdapter: TalentPhotoRecyclerViewAdapter? = null

    /**
     * Everything in here is static and shared by all instances of this screen, so opening a second
     * expert detail overwrites expert_id, expert_avatar, chat_open and from until getIntentInfo
     * runs again.
     */
    companion object {
        var TAG: String = "ExpertDetailActivity"

        var EXPERT_ID_KEY: String = "EXPERT_ID_KEY"

        var expert_id: String? = null

        /**
         * An empty value means no avatar came with the intent; setTalentData then takes the avatar
         * from the loaded details.
         */
        var expert_avatar: String = ""

        var EXPERT_AVATAR_KEY: String = "EXPERT_AVATAR_KEY"

        var CHAT_OPEN_KEY: String = "CHAT_OPEN_KEY"

        /**
         * Only the value 1 shows the voice-call button in setOnClickListener and lets
         * getTalentChatStatusOpen continue.
         */
        var chat_open: Int? = null

        var FROM_KEY: String = "FROM_KEY"

        /**
         * Source of the launch; onClick maps 2 and 3 to different analytics event names and sends
         * nothing for other values.
         */
        var from: Int? = null

        /**
         * Chat price that onClick passes into the voice-call flow.
         */
        var talent_chat_price: Double? = 300.0

        var instance: ExpertDetailActivity? = null

        /**
         * A different object from the instance field loadingDialog: inside companion functions the
         * name refers to this AlertDialog, while inside instance methods the member LoadingDialog
         * takes precedence.
         */
        var loadingDialog: AlertDialog? = null

        /**
         * Status view found inside the loading dialog's layout, not the multiple_status_view on
         * the screen itself.
         */
        var multipleStatusView: MultipleStatusView? = null

        /**
         * getIntentInfo reads chat_open and from back with getIntExtra and a default of 0, so a
         * missing value turns into 0.
         */
        fun launch(
            context: Context?,
            expert_id: String?,
            expert_avatar: String?,
            chat_open: Int?,
            from: Int
        ) {
            val intent = Intent(context, ExpertDetailActivity::class.java)
            intent.putExtra(EXPERT_ID_KEY, expert_id)
            intent.putExtra(EXPERT_AVATAR_KEY, expert_avatar)
            intent.putExtra(CHAT_OPEN_KEY, chat_open)
            intent.putExtra(FROM_KEY, from)
            context?.startActivity(intent)
        }

        /**
         * 加载中/加视频进度
         */
        fun showloadingDialog(activity: Activity?, type: String) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
            loadingDialog = AlertDialog.Builder(activity!!).setView(dialogView).create()
            multipleStatusView = dialogView.findViewById(R.id.multiple_status_view)
            when (type) {
                "before" -> {
                    multipleStatusView?.showLoading()
                }
                "after" -> {
                    multipleStatusView?.showEmpty()
                }
            }
            // The user cannot close this dialog, so code has to dismiss it; both reserve dialogs
            // dismiss it before they show themselves.
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
            loadingDialog?.show()
            AskQuestionsActivity.setCustomAttribute(loadingDialog, activity)
        }

        /**
         * 指定达人提醒接口
         */
        fun addExpertNotice(activity: Activity, expert_id: String) {
            HttpUtils.addExpertNotice(
                expert_id,
                com.welrirel.qingsu.activity.voice.AddExpertNoticeCallback(
                    activity,
                    expert_id
                )
            )
        }

        /**
         * 指定达人提醒接口回调类
         */
        class AddExpertNoticeCallback : HttpUtils.HttpCallback {
            private var activity: Activity? = null
            private var expert_id: String = ""

            constructor(activity: Activity, expert_id: String) {
                this.activity = activity
                this.expert_id = expert_id
            }

            override fun onSuccess(data: Any?) {
            }


            override fun onFail() {}
            override fun onLoginExpired() {}

        }

        /**
         * 语音通话 - 用户预约达人时 弹窗提示
         */
        fun showReserveSuccessDialog(
            activity: Activity?,
            expert_id: String?,
            expert_avatar: String?,
            freeTime: String?,
            chat_price: Double?
        ) {
            loadingDialog?.dismiss()
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_balance_num, null)
            val dialog = AlertDialog.Builder(activity!!).setView(dialogView).create()

            // freeTime goes into the string template as it is: with "5" the purple span reads
            // "5分钟免费连麦时长", and a null freeTime prints as "null".
            val content =
                "您有<font  size=\"16\" color = \"#7643E6\">$freeTime" + "分钟免费连麦时长" + "</font>可用确认连麦吗？"
            dialogView.findViewById<TextView>(R.id.tv_balance).text = Html.fromHtml(content)
            SPUtils.getString(
                JLibrary.context,
                Global.AGORA_FREE_TIME_KEY,
                ""
            ) as String

            dialogView.findViewById<Button>(R.id.tv_sure_dialog_balance_num)
                .setOnClickListener(
                    ReserveSuccessConfirmListener(
                        activity,
                        expert_id,
                        expert_avatar,
                        chat_price,
                        dialog
                    )
                )
            dialogView.findViewById<TextView>(R.id.tv_cancel_dialog_balance_num)
                .setOnClickListener(ReserveSuccessCancelClickListener(dialog))
            dialogView.findViewById<ImageView>(R.id.iv_close_dialog_balance_num)
                .setOnClickListener(ReserveSuccessCloseClickListener(dialog))

            // Only the three wired buttons can close this dialog, because back and outside taps
            // are disabled.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
        }


        /**
         * 聊天 - 用户预约达人时 弹窗提示
         */
        fun showReserveSuccessDialogOpen(activity: Activity?, chat_price: Double) {
            val payInfoItem = SplashActivity.getPayInfoItem(SplashActivity.payItemListBean, 3, 0)
            val itemId = payInfoItem.id

            loadingDialog?.dismiss()
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_balance_num, null)
            val dialog = AlertDialog.Builder(activity!!).setView(dialogView).create()

            val content = JLibrary.context.getString(R.string.str_chat_no_balance)
            dialogView.findViewById<TextView>(R.id.tv_balance).text = content
            dialogView.findViewById<Button>(R.id.tv_sure_dialog_balance_num).text =
                JLibrary.context.getString(R.string.str_chat_text_recharge)

            dialogView.findViewById<Button>(R.id.tv_sure_dialog_balance_num)
                .setOnClickListener(
                    ReserveSuccessOpenClickListener(
                        activity,
                        itemId,
                        chat_price,
                        dialog
                    )
                )
            dialogView.findViewById<TextView>(R.id.tv_cancel_dialog_balance_num)
                .setOnClickListener(ReserveSuccessOpenCancelClickListener(dialog))
            dialogView.findViewById<ImageView>(R.id.iv_close_dialog_balance_num)
                .setOnClickListener(ReserveSuccessOpenDismissClickListener(dialog))

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            AskQuestionsActivity.setCustomAttribute(dialog, activity)
        }

        /**
         * 查询用户余额
         * 用户预约免费连麦时长的方法
         */
        fun queryWalletBalance(
            activity: Activity,
            expert_id: String?,
            expert_avatar: String?,
            freeTime: String?,
            chat_price: Double?
        ) {
            HttpUtils.queryWalletBalance(
                QueryWalletBalanceCallback(
                    activity,
                    freeTime,
                    chat_price,
                    expert_id,
                    expert_avatar
                )
            )
        }


        /**
         * 点击达人端的开通连麦后，跳到该界面，调用该方法
         * 校验达人连麦状态
         */
        fun getTalentChatStatusOpen(
            activity: Activity,
            expert_id: String?,
            expert_avatar: String?,
            expert_name: String?,
            chat_price: Double?,
            chat_open: Int
        ) {
            if (1 == chat_open) {//达人开通连麦
                if (Global.is_count == 1) {//Global.is_count == 1:判断也是空闲，而不是通话中或者发送指令中
                    showloadingDialog(activity, "before")
                    /*连麦前查询达人状态*/
                    HttpUtils.getExpChatStatus(
                        expert_id,
                        GetTalentChatStatusOpenCallback(activity, expert_id, expert_avatar, chat_price)
                    )
                } else {
                    AbScreenUtils.showToast(activity, "您正在连麦中，请稍后再试~")
                }
            } else {//达人未开通连麦
                AbScreenUtils.showToast(activity, "达人暂无连麦权限~")
            }
        }

        /**
         * 获取免费时长（点击达人端的开通连麦后，跳到该界面使用的）
         */
        fun getExpFreeTimeOpen(
            activity: Activity?,
            expert_id: String?,
            expert_avatar: String?,
            chat_price: Double?
        ) {
            HttpUtils.getFreeTime(
                expert_id,
                GetFreeTimeOpenCallback(activity, chat_price, expert_id, expert_avatar)
            )
        }


        /**
         * 语音实时服务器返回数据处理
         * 点击达人端的开通连麦后，跳到该界面使用的
         */
        fun requestVoiceConnectDataOpen(
            activity: Activity?,
            expert_id: String?,
            expert_avatar: String?,
            chat_price: Double?
        ) {
            HttpUtils.getCommToken(
                expert_id,
                RequestVoiceConnectDataOpenCallback(
                    activity,
                    expert_id,
                    expert_avatar,
                    chat_price
                )
            )
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_expert_detail
    }

    /**
     * The handler is created before anything can post voice messages to it, and the intent is read
     * before the scan report because that report sends expert_id.
     */
    override fun initData() {
        myHandler = MyHandler(this)

        getIntentInfo()
        /*进入达人详情，调用接口上报*/
        reservationTalent()
    }


    /**
     * Adapters are created here over lists that are still empty; setTalentData renders once with
     * whatever talentDetailDataBean holds at this point.
     */
    override fun initView(savedInstanceState: Bundle?) {
        /*设置点击事件监听器*/
        setOnClickListener()
        /*初始化资质认证图片recyclerView*/
        initCertificationRecyclerView()
        /*初始化达人照片recyclerView*/
        initTalentPhotoRecyclerView()
        /*初始化达人评价recyclerView*/
        initEvaluateRecyclerView()
        setTalentData()
    }


    /**
     * 获取intent中存储的信息
     */
    fun getIntentInfo() {
        expert_id = intent?.getStringExtra(EXPERT_ID_KEY)
        // A missing avatar extra becomes an empty string here.
        expert_avatar = intent.getStringExtra(EXPERT_AVATAR_KEY) ?: ""
        chat_open = intent.getIntExtra(CHAT_OPEN_KEY, 0)
        from = intent.getIntExtra(FROM_KEY, 0)
    }

    /**
     * 进入达人详情，调用接口上报
     */
    fun reservationTalent() {
        HttpUtils.scanExpert(
            expert_id,
            DateUtils.getCurrentTime().toString(),
            object : HttpUtils.HttpCallback {
                override fun onSuccess(data: Any?) {
                    runOnUiThread(ReservationSuccessRunnable(data))
                }

                override fun onFail() {}
                override fun onLoginExpired() {}
            })
    }

    /**
     * Uses request mode 0 (query) and treats status == 1 as followed. A failure, an expired login
     * or a logged-out user all show the button as not followed; an expired login also clears the
     * stored user data.
     */
    private fun getFollowInfo() {
        if (Global.isLogin(this)) {
            HttpUtils.getFollowInfo(
                this,
                expert_id,
                0, // 0是查询关注状态 1是关注 2是取消关注
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        val resp: GetFollowInfoBeanResp = data as GetFollowInfoBeanResp
                        // This local shadows the field (hence NAME_SHADOWING in the class
                        // @Suppress); the field itself is updated inside setFollowButtonState.
                        val hadFollow = (resp.data.status == 1)
                        setFollowButtonState(hadFollow)
                    }

                    override fun onFail() {
                        setFollowButtonState(false)
                    }

                    override fun onLoginExpired() {
                        Global.clearUserData(this@ExpertDetailActivity)
                        setFollowButtonState(false)
                    }

                })
        } else {
            setFollowButtonState(false)
        }
    }

    /**
     * 显示关注按钮
     */
    private fun setFollowButtonState(isFollow: Boolean) {
        hadFollow = isFollow
        if (isFollow) {
            tv_follow.text = "已关注"
            tv_follow.setTextColor(Color.parseColor("#FFFFDF72"))
            tv_follow.background = getDrawable(R.drawable.shape_expert_detail_folliow_bg)
        } else {
            tv_follow.text = "关注"
            tv_follow.setTextColor(Color.parseColor("#FF271B40"))
            tv_follow.background = getDrawable(R.drawable.shape_expert_follow_btn_bg)
        }
    }

    //初始化达人标签
    private fun setLabels() {
        if (expertLabelsList.size == 0) {
            val labels = ArrayList<String>()
            labels.add("准")
            labels.add("治愈系")
            labels.add("声线迷人")
            labels.add("一针见血")
            labels.add("幽默风趣")
            labels.add("通俗易懂")
            expertLabelsList = labels
        }
        expertLabelsView.setLabels(expertLabelsList)
    }

    //初始化达人标签
    private fun seteEvaluationLabels() {
        if (expertLabelsList.size == 0) {
            val labels = ArrayList<String>()
            labels.add("准")
            labels.add("治愈系")
            labels.add("声线迷人")
            labels.add("一针见血")
            labels.add("幽默风趣")
            labels.add("通俗易懂")
            expertLabelsList = labels
        }
        expertLabelsView.setLabels(expertLabelsList)
    }

    /**
     * A horizontal row of certification images; the adapter shares expertCertificationList by
     * reference.
     */
    fun initCertificationRecyclerView() {
        Logger.i(TAG, "dataBeanList:$expertCertificationList")
        certificationAdapter =
            TalentCertificationAdapter(
                expertCertificationList
            )
        val layoutManager =
            LinearLayoutManager(JLibrary.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        certification_recyclerView.layoutManager = layoutManager
        certification_recyclerView.adapter = certificationAdapter
    }

    /**
     * LinearSnapHelper settles the nearest photo into the middle of the RecyclerView after each
     * fling or drag.
     */
    fun initTalentPhotoRecyclerView() {
        Logger.i("photoList:$photoList")
        photoRecyclerViewAdapter =
            TalentPhotoRecyclerViewAdapter(photoList)
        val layoutManager =
            LinearLayoutManager(JLibrary.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        talent_photo_recyclerView.layoutManager = layoutManager

        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(talent_photo_recyclerView)
        talent_photo_recyclerView.adapter = photoRecyclerViewAdapter
    }


    /**
     * 设置达人信息
     */
    internal fun setTalentData() {
        try {
            if (Global.isActivityEnable(this)) {
                if (expert_avatar.isEmpty()) {
                    expert_avatar = talentDetailDataBean?.expert_avatar!!
                }
                // The current time is appended as a query string, so each load uses a new URL and
                // Glide does not reuse a cached avatar for it.
                Glide.with(this)
                    .load(expert_avatar + "?" + DateUtils.getCurrentTime())
                    .placeholder(R.drawable.icon_astro_women)
                    .error(R.drawable.icon_astro_women)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(iv_talent_author)

                tv_talent_name.text = talentDetailDataBean?.expert_nickname

                // Example: good_rate "0.95678" gives 95.68% (percent format multiplies by 100 and
                // keeps at most two fraction digits, with locale-dependent symbols); an empty
                // good_rate leaves the score text blank.
                var good_rate = ""
                if (!TextUtils.isEmpty(talentDetailDataBean?.good_rate)) {
                    val double_good_rate =
                        talentDetailDataBean?.good_rate.toString().toDouble()
                    val percent = NumberFormat.getPercentInstance()
                    percent.maximumFractionDigits = 2
                    good_rate = percent.format(double_good_rate)
                }//将String类型转换为百分比，最多保留两位小数
                tv_score.text = good_rate
                tv_last_chat_time.text =
                    talentDetailDataBean?.last_chat_time.toString() + JLibrary.context.getString(R.string.str_recommend_min)
                tv_fans_num.text = talentDetailDataBean?.follow_num
                //下列设置了达人的介绍文字和标签
                tv_talent_desc.setText(talentDetailDataBean?.expert_des)

                expertLabelsView.setLabels(talentDetailDataBean?.expert_label)
                evaluation_label_view.setLabels(talentDetailDataBean?.evaluation_label)

                //把达人昵称存储到本地来
                SPUtils.putString(
                    JLibrary.context,
                    Global.VOICE_CHAT_EXPERT_NAME_KEY,
                    talentDetailDataBean?.expert_nickname
                )
                Global.AGORA_EXPERT_NAME = talentDetailDataBean?.expert_nickname
                expert_name = talentDetailDataBean?.expert_nickname

                // voice_intro_time is shown with an "s" suffix, for example 15 becomes "15s".
                tv_voice_time.text = talentDetailDataBean?.voice_intro_time.toString() + "s"
                setRewardData()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the reward count and fills up to three avatar slots from reward_user_list.
     */
    fun setRewardData() {

        tv_reward_count.text =
            talentDetailDataBean?.reward_info?.count.toString() + getString(R.string.str_expert_text_reward_count)

        Log.i(
            TAG,
            "-----等于空-----" + TextUtils.isEmpty(talentDetailDataBean?.reward_info?.count.toString())
        )
        Log.i(TAG, "-----count不等于0-----" + (talentDetailDataBean?.reward_info?.count != 0))

        // The avatars are filled in order left, center, right. A list of 2 fills left and center,
        // a list of 5 uses only the first three, and an empty list fills nothing; slots past the
        // list size keep what they showed before.
        if (talentDetailDataBean != null && talentDetailDataBean!!.reward_info != null && talentDetailDataBean!!.reward_info!!.reward_user_list != null) {
            val reward_user_list = talentDetailDataBean?.reward_info?.reward_user_list!!
            if (reward_user_list.size == 1) {
                showImage(reward_user_list[0].avatar, iv_leftImg)
            } else if (reward_user_list.size == 2) {
                showImage(reward_user_list[0].avatar, iv_leftImg)
                showImage(reward_user_list[1].avatar, iv_centerImg)
            } else if (reward_user_list.size >= 3) {
                showImage(reward_user_list[0].avatar, iv_leftImg)
                showImage(reward_user_list[1].avatar, iv_centerImg)
                showImage(reward_user_list[2].avatar, iv_rightImg)
            }
        }
    }

    /**
     * Loads a circle-cropped avatar and uses the same drawable as placeholder and as error image.
     */
    fun showImage(
        url: String,
        iv: ImageView
    ) {
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.icon_astro_man)
            .error(R.drawable.icon_astro_man)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(iv)
    }

    //获取达人或者主播信息数据
    fun getDetailsByTalent() {
        /*获取达人或者主播信息*/
        HttpUtils.getDetailsByTalent(
            expert_id,
            TalentDetailCallback(this)
        )
    }

    /**
     * A success replaces the catalogue and its two sub-lists together; a failure keeps the
     * previous values.
     */
    fun loadRewardItemData() {
        HttpUtils.getRewardItemRequest(object : HttpUtils.HttpCallback {
            override fun onSuccess(data: Any?) {
                this@ExpertDetailActivity.rewardItemData = data as RewardBean.DataBean?
                this@ExpertDetailActivity.reward_item_info = rewardItemData?.reward_item_info
                this@ExpertDetailActivity.reward_number_info = rewardItemData?.reward_number_info
            }

            override fun onFail() {
            }

            override fun onLoginExpired() {
            }
        })
    }

    /**
     * Shows or hides the voice-call button once, from chat_open at this point; the free voice-call
     * entry stays clickable either way.
     */
    private fun setOnClickListener() {
        rl_goToVoiceChat.setOnClickListener(this)
        rl_goToVoiceChat_free.setOnClickListener(this)
        iv_talent_back.setOnClickListener(this)
        tv_voice_time.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        iv_menu.setOnClickListener(this)
        if (chat_open != null && chat_open == 1) {
            rl_goToVoiceChat.visibility = View.VISIBLE
        } else {
            rl_goToVoiceChat.visibility = View.GONE
        }
        rl_goToChat.setOnClickListener(this)
        rl_reward.setOnClickListener(this)
    }

    /*设置点击事件*/
    override fun onClick(v: View?) {
        if (Global.isFastClick(500)) {
            return
        }

        if (v === rl_goToVoiceChat || v === rl_goToVoiceChat_free) {//去语音通话
            if (Global.isLogin(this)) {
                if (from != null && from == 2) {
                    SupereraAnalysisSDK.logCustomEvent("lm-tlwd-yuyinzixun", null)
                    Log.i("Superera_Log", "lm-tlwd-yuyinzixun")
                } else if (from != null && from == 3) {
                    SupereraAnalysisSDK.logCustomEvent("lm-zxwd-yuyinzixun", null)
                    Log.i("Superera_Log", "lm-zxwd-yuyinzixun")
                }
                // chat_open!! holds here because getIntentInfo always stores a non-null Int.
                getTalentChatStatusOpen(
                    this,
                    expert_id,
                    expert_avatar,
                    expert_name,
                    talent_chat_price,
                    chat_open!!
                )
            } else {
                Global.goToLoginDialog(this)
            }
        } else if (v === iv_talent_back) {//返回
            finish()
        } else if (v === tv_voice_time) {//试听语音
            voicePlay(talentDetailDataBean?.voice_intro)
        } else if (v === tv_follow) {//关注
            // The button can only follow; unfollowing goes through the menu popup, which passes
            // the current state on to followExpert.
            if (!hadFollow) {
                followExpert(hadFollow)
            }
        } else if (v === iv_menu) {//更多
            showMenuPopupWindow(hadFollow)
        } else if (v === rl_goToChat) {//去聊天
            ChatActivity.launch(this, expert_id, expert_avatar)
        } else if (v == rl_reward) {
            // The popup is anchored on expert_content. Before loadRewardItemData succeeds, Gson
            // serializes the null catalogue as "null". After a reward succeeds, the details and
            // the catalogue are both reloaded.
            RewardItemPopupWin.showPop(
                this@ExpertDetailActivity,
                expert_content,
                Gson().toJson(rewardItemData),
                expert_id,
                object : RewardItemPopupWin.RewardCallBack {
                    override fun onRewardSuccess(reward_name: String, reward_num: Int) {
                        getDetailsByTalent()
                        loadRewardItemData()
                    }
                })
        }
    }

    /**
     * The argument is the current state: true sends mode 2 (unfollow) and false sends mode 1
     * (follow). A success flips the button. The loading dialog used here is the instance
     * LoadingDialog, not the companion AlertDialog.
     */
    private fun followExpert(hadFollow: Boolean) {
        if (STATE_FOLLOW_EXPERT == 0) {
            STATE_FOLLOW_EXPERT = 1
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(this, R.style.TrasnsparentBgDialog)
            loadingDialog?.show()
            HttpUtils.getFollowInfo(
                this,
                expert_id,
                if (hadFollow) 2 else 1, // 0是查询关注状态 1是关注 2是取消关注
                object : HttpUtils.HttpCallback {
                    override fun onSuccess(data: Any?) {
                        setFollowButtonState(!hadFollow)
                        if (loadingDialog != null) {
                            loadingDialog?.dismiss()
                        }
                        STATE_FOLLOW_EXPERT = 0
                    }

                    override fun onFail() {
                        Toast.makeText(
                            this@ExpertDetailActivity,
                            if (hadFollow) "取消关注失败，请稍后重试！" else "关注失败，请稍后重试！",
                            Toast.LENGTH_SHORT
                        ).show()
                        if (loadingDialog != null) {
                            loadingDialog?.dismiss()
                        }
                        STATE_FOLLOW_EXPERT = 0
                    }

                    // An expired login clears user data and leaves the button as it was.
                    override fun onLoginExpired() {
                        Global.clearUserData(this@ExpertDetailActivity)
                        if (loadingDialog != null) {
                            loadingDialog?.dismiss()
                        }
                        STATE_FOLLOW_EXPERT = 0
                    }

                })
        }

    }

    /**
     * 获取新用户的充值状态
     */
    fun getNewUserState() {
        if (!Global.isOpen) {
            return
        }
        HttpUtils.getNewUserStateRequest(NewUserStateCallback(this))
    }

    /**
     * A fresh popup replaces any open one. Its content is measured with UNSPECIFIED before it is
     * shown so that its width is known; the x offset then lines up its right edge with iv_menu's
     * right edge. For example, a 48 px icon and a 300 px popup give x = -252.
     */
    private fun showMenuPopupWindow(hadFollow: Boolean) {
        if (tarotistDetailMenuPopupWindow != null) {
            tarotistDetailMenuPopupWindow?.dismiss()
        }
        tarotistDetailMenuPopupWindow = TarotistDetailMenuPopupWindow(this)
        tarotistDetailMenuPopupWindow?.setHadFollow(hadFollow)
        tarotistDetailMenuPopupWindow?.setOnClickItemListener(object :
            TarotistDetailMenuPopupWindow.OnClickItemListener {
            override fun clickItem(hadFollow: Boolean) {
                followExpert(hadFollow)
                if (tarotistDetailMenuPopupWindow != null) {
                    tarotistDetailMenuPopupWindow?.dismiss()
                }
            }
        })
        tarotistDetailMenuPopupWindow?.contentView?.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val x: Int = iv_menu.width - tarotistDetailMenuPopupWindow?.contentView!!.measuredWidth
        tarotistDetailMenuPopupWindow?.showAsDropDown(iv_menu, x, 0)
    }

    /**
     * On the error view a retry reloads evaluations only when the user is logged in; the
     * no-network view opens the login screen instead. Taps within 800 ms of the last one are
     * dropped.
     */
    fun initMultiStatusView() {
        multiple_status_view.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Global.isFastClick(800)) {
                    return
                }
                when (v.getId()) {
                    R.id.error_retry_view -> {
                        Log.i(TAG, "----------onClick-----点击了网络错误，请刷新-----")
                        if (Global.isLogin(this@ExpertDetailActivity)) {
                            loadEvaluateListData()
                        }
                    }

                    R.id.no_network_retry_view -> {
                        Log.i(
                            TAG,
                            "----------onClick-----点击了 multipleStatusView 的去登录-----"
                        )
                        LoginActivity.launch(
                            this@ExpertDetailActivity,
                            false,
                            false,
                            true
                        )
                    }
                }
            }
        })
    }

    /**
     * Vertical list whose adapter shares evaluateListData by reference.
     */
    fun initEvaluateRecyclerView() {
        expertDetailEvaluateAdapter =
            ExpertDetailEvaluateAdapter(evaluateListData)
        val evaluateLayoutManager =
            LinearLayoutManager(this)
        comment_recycler_view.layoutManager = evaluateLayoutManager
        comment_recycler_view.adapter = expertDetailEvaluateAdapter
    }

    /**
     * Puts the on-screen status view into its loading state before the evaluation request goes
     * out.
     */
    fun loadEvaluateListData() {
        multiple_status_view.showLoading()
        HttpUtils.getEvaluateListRequest(
            expert_id,
            EvaluateListCallback(this)
        )
    }

    /**
     * Refreshes everything each time the screen comes back, so changes made in chat, login or the
     * reward popup show up. getIntentInfo comes first because every request after it uses
     * expert_id.
     */
    override fun onResume() {
        super.onResume()
        getIntentInfo()
        getDetailsByTalent()
        loadRewardItemData()
        loadEvaluateListData()
        getFollowInfo()
        getNewUserState()
    }

    /**
     * Playback position in milliseconds saved on pause and restored by continuePlayVoice.
     */
    private var playingProgress: Int = 0
    /**
     * reset() puts the player back in its idle state so that setDataSource is allowed.
     * prepareAsync returns at once, and playback starts in onPrepared. On an IOException the
     * player is released and set to null, and the next voicePlay creates a new one.
     */
    private fun playVoice(voiceUrl: String?) {
        try {
            Log.i("Tarot-Android", "----------playVoice-----voiceUrl: -----$voiceUrl----------")
            if (mMediaPlayer == null) {
                this.mMediaPlayer = MediaPlayer()
            }
            mMediaPlayer!!.reset()
            mMediaPlayer!!.setDataSource(voiceUrl)
            mMediaPlayer!!.prepareAsync()
            mMediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    mMediaPlayer!!.start()
                }
            })

            //音频播放完毕监听
            mMediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    Toast.makeText(this@ExpertDetailActivity, "语音播放完毕！", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
            mMediaPlayer!!.stop()
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null
            Toast.makeText(this, "语音播放失败！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Example flow for one URL: the first tap loads and plays it, a tap while it plays pauses it,
     * the next tap resumes from the saved position, and a tap after it finishes (not playing and
     * not paused) loads it again. A different URL always starts a new load.
     */
    fun voicePlay(voice_url: String?) {
        Log.i(TAG, "----voicePlay----$voice_url")
        if (mMediaPlayer == null) {
            this.mMediaPlayer = MediaPlayer()
        }

        if (voiceUrl != voice_url) {
            voiceUrl = voice_url
            mMediaPlayer?.reset()
            Toast.makeText(this, "语音正在加载中~", Toast.LENGTH_SHORT).show()
            checkIfStartPlayVoice(voiceUrl)
        } else {
            if (mMediaPlayer?.isPlaying == true) {
                stopPlayVoice()
            } else if (mMediaPlayer != null && isVoicePause) {
                continuePlayVoice()
            } else {
                Toast.makeText(this, "语音正在加载中~", Toast.LENGTH_SHORT).show()
                checkIfStartPlayVoice(voiceUrl)
            }
        }


    }

    //暂停播放
    private fun stopPlayVoice() {
        playingProgress = mMediaPlayer!!.currentPosition
        isVoicePause = true
        mMediaPlayer!!.pause()
    }

    //继续播放
    private fun continuePlayVoice() {
        isVoicePause = false
        mMediaPlayer!!.seekTo(playingProgress)
        mMediaPlayer!!.start()
    }


    /**
     * The worker posts 2001 when the URL is reachable and 2002 when it is not, so that playback
     * and toasts happen on the handler's thread. myHandler?. skips the post once onDestroy has set
     * the handler to null.
     */
    private fun checkIfStartPlayVoice(voiceUrl: String?) {
        Log.i(TAG, "-----voiceUrl-----$voiceUrl")
        // The reachability check runs off the main thread, since Android forbids network calls
        // there. One single-thread executor is created and reused.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor()
        }
        executorService?.execute(object : Runnable {
            override fun run() {
                this@ExpertDetailActivity.voiceUrl = voiceUrl

                if (ConsultDetailActivity.getUrlConnectionState(voiceUrl)) {
                    myHandler?.sendEmptyMessage(2001)
                } else {
                    myHandler?.sendEmptyMessage(2002)
                }
            }
        })
    }

    private fun getUrlConnectionState(address: String?): Boolean {
        var isResult = false
        val responseCode: Int
        try {
            val url = URL(address)
            val urlConnection = url.openConnection()
            val httpURLConnection: HttpURLConnection = urlConnection as HttpURLConnection
            //  是否使用缓存
            httpURLConnection.useCaches = false
            httpURLConnection.connectTimeout = 2000 // 设置超时时间为2000ms
            httpURLConnection.readTimeout = 2000
            httpURLConnection.connect()
            responseCode = httpURLConnection.responseCode
            Log.i(TAG, "" + responseCode)
            if (responseCode == HttpURLConnection.HTTP_OK) {
                isResult = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isResult = false
        }
        return isResult
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that creates it; initData
     * creates it on the main thread. The weak reference means pending messages do not keep a
     * finished activity alive, and messages that arrive after it is collected are dropped.
     */
    class MyHandler(context: Context?) : Handler() {
        private val reference: WeakReference<Context>
        override fun handleMessage(msg: Message) {
            if (reference.get() != null) {
                val activity = reference.get() as ExpertDetailActivity?
                when (msg.what) {
                    // Plays the voiceUrl field, which the worker set just before posting this
                    // message.
                    2001 -> activity?.playVoice(activity.voiceUrl)
                    2002 -> {
                        Toast.makeText(activity, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        init {
            // 使用弱引用避免Handler的泄漏
            reference = WeakReference(context)
        }
    }

    /**
     * Releases the player, closes the popup and the instance LoadingDialog, and shuts down the
     * executor. shutdown lets a task that has already been submitted finish. Clearing the
     * handler's queue and setting it to null stops that task's result from reaching a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
        }

        if (tarotistDetailMenuPopupWindow != null) {
            tarotistDetailMenuPopupWindow?.dismiss()
        }
        if (loadingDialog != null) {
            loadingDialog?.cancel()
        }
        executorService?.shutdown()
        myHandler?.removeCallbacksAndMessages(null)
        myHandler = null
    }

    /**
     * The page-arrival analytics event is sent every time the screen becomes visible, not only on
     * creation.
     */
    override fun onStart() {
        super.onStart()
        SupereraAnalysisSDK.logCustomEvent("lm-dr-yemiandaoda", null)
        Log.i("Superera_Log", "lm-dr-yemiandaoda")
    }
}
