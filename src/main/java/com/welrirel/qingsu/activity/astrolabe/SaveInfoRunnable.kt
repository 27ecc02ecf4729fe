package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.bean.UpdateArchiveReq
import com.welrirel.qingsu.utils.AbScreenUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils

import kotlinx.android.synthetic.main.activity_astrolabe_add_info.*

/**
 * Creates a new archive from the add-info form (createArchive). The form is checked first; on
 * success the screen closes and the archive list, which reloads on resume, shows the new entry.
 */
class SaveInfoRunnable(private val owner: AstrolabeAddInfoActivity) : Runnable {
    override fun run() {
        if (!checkArchiveForm(owner)) return
        val req = UpdateArchiveReq.DataBean()
        req.nickname = owner.et_nick_name.text.toString()
        req.sex = owner.gender
        req.birthday = owner.birthday
        req.birth_place = owner.tv_place_of_birth.text.toString()
        req.address = owner.tv_place_of_residence.text.toString()
        req.avatar = owner.uploadUrl
        req.labels = owner.label_id!!
        HttpUtils.createArchive(owner, req, ArchiveSaveCallback(owner, "档案添加成功~"))
    }
}

/**
 * Nickname, birthday, birth place and category (kept from the archive when editing) are required;
 * the first one missing is named in a toast.
 */
internal fun checkArchiveForm(owner: AstrolabeAddInfoActivity): Boolean {
    val missing = when {
        owner.et_nick_name.text.toString().isEmpty() -> "请输入昵称"
        owner.birthday.isNullOrEmpty() -> "请选择出生时间"
        owner.tv_place_of_birth.text.toString().isEmpty() -> "请选择出生地"
        owner.label_id == null && owner.bean == null -> "请选择分类"
        else -> return true
    }
    AbScreenUtils.showToast(owner, missing)
    return false
}

/**
 * Reply of createArchive / updateArchive. It answers on an OkHttp thread, so the screen is only
 * touched through Global.whenActivityEnable.
 */
internal class ArchiveSaveCallback(
    private val owner: AstrolabeAddInfoActivity,
    private val successText: String
) : HttpUtils.HttpCallback {
    override fun onSuccess(data: Any?) {
        Global.whenActivityEnable(null, owner, false) {
            AbScreenUtils.showToast(owner, successText)
            owner.finish()
        }
    }

    override fun onFail() {
        Global.whenActivityEnable(null, owner, false) {
            AbScreenUtils.showToast(owner, "保存失败，请重试~")
        }
    }

    override fun onLoginExpired() {
        Global.whenActivityEnable(null, owner, false) {
            Global.clearUserData(owner)
            Global.goToLoginDialog(owner)
        }
    }
}
