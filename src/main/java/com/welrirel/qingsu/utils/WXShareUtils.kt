/*
 * Shares a saved screenshot to a WeChat chat through the WeChat open SDK. shareToWeixin checks the
 * shared REQUEST_SHARE_TO_WEIXIN flag, confirms WeChat is available, and loads the image path
 * stored under a date-based key. After a 500 ms timer it hands the decoded bitmap to
 * uploadToWeixin on the UI thread. uploadToWeixin builds and sends the request, then installs a
 * callback on WXEntryActivity that reports the result. Every exit path shown resets the flag to 0,
 * so any new exit path must reset it too or later shares are blocked.
 */
package com.welrirel.qingsu.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log

import com.welrirel.qingsu.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Timer
import java.util.TimerTask

class WXShareUtils {

    companion object {

        //微信分享标记
        var REQUEST_SHARE_TO_WEIXIN = 0

        //申请的APPID
        val AppID = "WX_APP_ID_PLACEHOLDER"

        //分享到微信
        fun shareToWeixin(activity: Activity, date: String) {
            // The flag is 0 when idle and 1 while a share is running, so repeated taps during a
            // share are silently ignored.
            if (REQUEST_SHARE_TO_WEIXIN == 0) {

                REQUEST_SHARE_TO_WEIXIN = 1

                Log.i("Tarot-Android", "-----WXShareUtils-----shareToWeixin-----分享至微信-----")

                val context: Context = activity

                val isWXAppInstalledAndSupported = HttpUtils.isWXAppInstalledAndSupported(context)
                if (!isWXAppInstalledAndSupported) {

                    ToastUtils.showInCenter(context, "手机未安装微信，请安装微信后重试~")

                    // The flag is reset before each early return so the user can retry.
                    REQUEST_SHARE_TO_WEIXIN = 0

                    return
                }

                // The key is built from the date, so date "x" reads "SCREEN_SHOT_FILE_NAME_x". An
                // empty default means no screenshot was saved, and decodeFile gives null for a
                // missing or unreadable file.
                val fileName = SPUtils.getString(context, "SCREEN_SHOT_FILE_NAME_" + date, "")
                val bitmap = BitmapFactory.decodeFile(fileName)

                Log.i(
                    "Tarot-Android",
                    "-----WXShareUtils-----shareToWeixin-----fileName-----${fileName}-----"
                )

                if (TextUtils.isEmpty(fileName) || bitmap == null) {

                    ToastUtils.showInCenter(context, "分享失败，请查看结果后重试！")

                    REQUEST_SHARE_TO_WEIXIN = 0

                    return
                } else {

                    //延迟调用微信分享
                    val timer = Timer()
                    // The task runs once, on the Timer's own background thread, after 500 ms.
                    timer.schedule(object : TimerTask() {
                        override fun run() {

                            // Cancelling inside run ends the timer thread after this single
                            // execution.
                            timer.cancel()

                            // If the activity is gone, only the flag is reset and nothing is sent.
                            if (activity.isDestroyed && activity.isFinishing) {
                                REQUEST_SHARE_TO_WEIXIN = 0
                                return
                            }

                            // uploadToWeixin runs on the main thread, not the timer thread.
                            activity.runOnUiThread {
                                uploadToWeixin(activity, bitmap)
                            }
                        }

                    }, 500)
                }
            }
        }

        private fun uploadToWeixin(activity: Activity, bmp: Bitmap) {

            val compressedBmp = BitmapUtils.compressJPGToBitmap(bmp)

            val imgObj = WXImageObject(compressedBmp)

            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            // The thumbnail is 1/100 of each side, so 1080x2340 becomes 10x23 through integer
            // division.
            val thumbBmp = Bitmap.createScaledBitmap(
                compressedBmp,
                compressedBmp.width / 100,
                compressedBmp.height / 100,
                true
            )
            // The compressed bitmap is recycled only after the thumbnail has been drawn from it.
            compressedBmp.recycle()
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp)

            val req = SendMessageToWX.Req()
            // The time suffix makes each transaction string distinct.
            req.transaction = "img" + System.currentTimeMillis()
            req.message = msg
            // WXSceneSession sends the image to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession
            val api = WXAPIFactory.createWXAPI(activity, AppID)
            api.registerApp(AppID)

            api.sendReq(req)

            // The callback is kept in a static field on WXEntryActivity, and a later share
            // replaces it. Each of the four outcomes shows its toast and resets the flag on the UI
            // thread, or only resets the flag if the activity is gone.
            WXEntryActivity.wxShareEntryCallBack = object :
                WXEntryActivity.WXShareEntryCallBack {
                override fun onWXShareSuccess() {

                    if (activity.isDestroyed && activity.isFinishing) {
                        REQUEST_SHARE_TO_WEIXIN = 0
                        return
                    }

                    activity.runOnUiThread {
                        ToastUtils.showInCenter(activity, "分享成功！")

                        REQUEST_SHARE_TO_WEIXIN = 0
                    }
                }

                override fun onWXShareFail() {

                    if (activity.isDestroyed && activity.isFinishing) {
                        REQUEST_SHARE_TO_WEIXIN = 0
                        return
                    }

                    activity.runOnUiThread {
                        ToastUtils.showInCenter(activity, "分享失败！")

                        REQUEST_SHARE_TO_WEIXIN = 0
                    }
                }

                override fun onWXShareCancel() {

                    if (activity.isDestroyed && activity.isFinishing) {
                        REQUEST_SHARE_TO_WEIXIN = 0
                        return
                    }

                    activity.runOnUiThread {
                        ToastUtils.showInCenter(activity, "分享已被取消！")

                        REQUEST_SHARE_TO_WEIXIN = 0
                    }
                }

                override fun onWXShareDenied() {

                    if (activity.isDestroyed && activity.isFinishing) {
                        REQUEST_SHARE_TO_WEIXIN = 0
                        return
                    }

                    activity.runOnUiThread {
                        ToastUtils.showInCenter(activity, "分享已被拒绝！")

                        REQUEST_SHARE_TO_WEIXIN = 0
                    }
                }
            }
        }
    }
}
