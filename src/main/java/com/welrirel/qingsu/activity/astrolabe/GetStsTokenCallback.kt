package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.OSS.OSSPutObject
import com.welrirel.qingsu.bean.StsTokenBean
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

/**
 * STS token reply for an archive avatar upload. On success the token is stored and the avatar is
 * uploaded under the user-avatar prefix; otherwise the stored token is cleared, so the next upload
 * asks for a new one.
 */
class GetStsTokenCallback(
    private val owner: AstrolabeAddInfoActivity,
    private val file: String,
    private val filePath: String,
    private val onUploadListener: OSSPutObject.OnUploadListener
) : HttpUtils.HttpCallback {

    override fun onSuccess(data: Any?) {
        if (!owner.isDestroyed && !owner.isFinishing) {
            val dataBean = data as StsTokenBean.DataBean?
            owner.saveOSSConfigInfo(owner, dataBean)
            OSSPutObject.initOSSClient(owner, dataBean)
            OSSPutObject.uploadFile("tarot/tarot-app/images/user_avatar/$file", filePath, onUploadListener)
        }
    }

    override fun onLoginExpired() {
        if (!owner.isDestroyed && !owner.isFinishing) {
            owner.runOnUiThread {
                owner.saveOSSConfigInfo(owner, null)
                Global.goToLoginDialog(owner)
            }
        }
    }

    override fun onFail() {
        if (!owner.isDestroyed && !owner.isFinishing) {
            owner.runOnUiThread { owner.saveOSSConfigInfo(owner, null) }
        }
    }
}
