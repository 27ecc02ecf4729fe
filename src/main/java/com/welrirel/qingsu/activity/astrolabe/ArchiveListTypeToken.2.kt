/*
 * Gson type token for a List of ArchiveListBean.DataBean, used to deserialize generic lists.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.bean.ArchiveListBean

internal class ArchiveListTypeToken : TypeToken<List<ArchiveListBean.DataBean>>() {
}
