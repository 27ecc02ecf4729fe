/*
 * Builds and fires the app's attendance, chat-report, activity-config and transit-luck requests.
 * Each function packs its arguments into a JSON object and wraps its text as an application/json
 * RequestBody. It then calls the matching RetrofitService method and subscribes a dedicated
 * observer, running the network call on the IO scheduler and delivering results on the Android
 * main thread. Session token, user id and device fields, where sent, are read from Global and
 * DeviceObject at call time, so the values current at that moment go out. The functions return at
 * once; results arrive only through the RetrofitHttpCallback.
 */
package com.welrirel.qingsu.retrofit

import android.app.Activity

import com.pritevo.tarottalent.http.RetrofitHelper
import com.welrirel.qingsu.callback.RetrofitHttpCallback
import com.welrirel.qingsu.im.model.ReportMessage
import com.welrirel.qingsu.utils.DeviceObject
import com.welrirel.qingsu.utils.Global

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject


class RetrofitUtils {

    /**
     * The functions live on the companion, so callers use
     * RetrofitUtils.getDailyAttendanceInfo(...) and the rest without an instance; the class keeps
     * no state.
     */
    companion object {
        //签到信息
        fun getDailyAttendanceInfo(
            activity: Activity?, info_type: Int, httpCallback: RetrofitHttpCallback) {
            val ob = JSONObject()
            ob.put("info_type", info_type)
            // JSONObject.toString gives compact text such as {"info_type":1} for info_type 1. The
            // "application/json" constant parses, so the media type is non-null.
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            // Uses the server of RetrofitHelper.instance; getLuckOfTransit instead constructs a
            // RetrofitHelper with the astro base URL.
            val server = RetrofitHelper.instance.server
            val observable = server.getDailyAttendanceInfo(body, Global.SESSION_TOKEN, Global.USER_ID,
                                DeviceObject.getInstance().package_name, DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread)
            // moves onNext and onError back to it. subscribe starts the call immediately and
            // returns nothing to the caller.
            observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DailyAttendanceInfoObserver(activity, httpCallback))
        }

        //签到
        fun checkIn(
            activity: Activity?, date:String, httpCallback: RetrofitHttpCallback) {
            val ob = JSONObject()
            // The date string goes in as given; nothing here checks its format.
            ob.put("date", date)
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val server = RetrofitHelper.instance.server
            val observable = server.getDailyAttendanceResult(body, Global.SESSION_TOKEN, Global.USER_ID,
                                DeviceObject.getInstance().package_name, DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CheckInObserver(activity, httpCallback))
        }

        //领取签到奖励
        fun getDailyAttendanceReward(
            activity: Activity?, httpCallback: RetrofitHttpCallback) {
            // No fields are added, so the body is the empty JSON object {}.
            val ob = JSONObject()
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val server = RetrofitHelper.instance.server
            val observable = server.getDailyAttendanceReward(body, Global.SESSION_TOKEN, Global.USER_ID,
                                DeviceObject.getInstance().package_name, DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DailyAttendanceRewardObserver(activity, httpCallback))
        }

        //签到结果
        fun getDailyAttendanceResult(
            activity: Activity?,date:String, httpCallback: RetrofitHttpCallback) {
            val ob = JSONObject()
            ob.put("date", date)
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val server = RetrofitHelper.instance.server
            val observable = server.getDailyAttendanceResult(body, Global.SESSION_TOKEN, Global.USER_ID,
                                DeviceObject.getInstance().package_name, DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DailyAttendanceResultObserver(activity, httpCallback))
        }

        //举报消息
        fun reportChatMessage(
            activity: Activity?, reportMessage: ReportMessage, httpCallback: RetrofitHttpCallback) {
            val ob = JSONObject().apply {
                // These names are the JSON keys the server receives; created_time is sent under
                // the key "timestamp". A field holding null removes that key rather than writing
                // JSON null, per org.json's put.
                put("s_id", reportMessage.s_id)
                put("b_id", reportMessage.b_id)
                put("s_nickname", reportMessage.s_nickname)
                put("s_avatar", reportMessage.s_avatar)
                put("b_nickname", reportMessage.b_nickname)
                put("b_avatar", reportMessage.b_avatar)
                put("send_type", reportMessage.send_type)
                put("is_asc", reportMessage.is_asc)
                put("message_content", reportMessage.message_content)
                put("message_type", reportMessage.message_type)
                put("timestamp", reportMessage.created_time)
                put("is_read", reportMessage.is_read)
                put("voice_duration", reportMessage.voice_duration)
                put("system_msg_title", reportMessage.system_msg_title)
                put("is_count", reportMessage.is_count)
                put("is_filter", reportMessage.is_filter)
            }
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val server = RetrofitHelper.instance.server
            // This call passes only the session token and user id, with no package or app fields.
            val observable = server.reportChatMessage(body, Global.SESSION_TOKEN, Global.USER_ID)
            observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReportChatMessageObserver(activity, httpCallback))
        }

        //获取zcc活动弹窗配置
        fun getZCCActivityConfig(httpCallback: RetrofitHttpCallback) {
            // No activity is involved, so the observer calls back regardless of any screen's
            // state.
            val ob = JSONObject()
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val server = RetrofitHelper.instance.server
            // Sends the package name, version and app name, but no session token or user id.
            val observable = server.getZCCActivityConfig(body,
                                DeviceObject.getInstance().package_name, DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ZCCActivityConfigObserver(httpCallback))
        }

        //获取行运运势
        fun getLuckOfTransit(activity: Activity?, name: String?, date: String?, birthday: String?,
                             birth_area: String?, address: String?, sex: Int?, transit_type: Int?, httpCallback: RetrofitHttpCallback) {
            val ob = JSONObject()
            // Android's JSONObject.put drops the key when the value is null, so nulls never reach
            // the body as JSON null. With name = null and sex = 1, the body carries "sex":1 and no
            // "name" key.
            ob.put("transit_type", transit_type)
            ob.put("name", name)
            ob.put("date", date)
            ob.put("birthday", birthday)
            ob.put("address", address)
            ob.put("birth_area", birth_area)
            ob.put("sex", sex)
            val body: RequestBody = ob.toString().toRequestBody("application/json".toMediaTypeOrNull())
            // A new RetrofitHelper is built on every call with Global.ASTRO_BASE_URL, so this
            // request goes to that base URL instead of the one behind RetrofitHelper.instance.
            val server: RetrofitService = RetrofitHelper(Global.ASTRO_BASE_URL).server
            val observable = server.getLuckOfTransit(body, Global.SESSION_TOKEN, Global.USER_ID, DeviceObject.getInstance().package_name,
                DeviceObject.getInstance().package_ver, DeviceObject.getInstance().app_name)
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LuckOfTransitObserver(activity, httpCallback))
        }
    }
}
