package com.welrirel.qingsu.activity.astrolabe

import com.welrirel.qingsu.utils.HttpUtils

import kotlinx.android.synthetic.main.activity_astrolabe_add_info.*

import org.json.JSONObject

/**
 * Saves the edited archive (updateArchive with its archive_id and the form's fields, the same keys
 * as createArchive). owner.bean is the archive being edited; it is set in edit mode.
 */
class EditInfoRunnable(private val owner: AstrolabeAddInfoActivity) : Runnable {
    override fun run() {
        if (!checkArchiveForm(owner)) return
        val json = JSONObject()
        json.put("archive_id", owner.bean!!.archive_id)
        json.put("nickname", owner.et_nick_name.text.toString())
        json.put("sex", owner.gender)
        json.put("birthday", owner.birthday)
        json.put("birth_place", owner.tv_place_of_birth.text.toString())
        json.put("address", owner.tv_place_of_residence.text.toString())
        json.put("avatar", owner.uploadUrl)
        json.put("labels", owner.label_id ?: owner.bean!!.labels)
        HttpUtils.updateArchive(owner, json, ArchiveSaveCallback(owner, "档案修改成功~"))
    }
}
