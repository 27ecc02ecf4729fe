/*
 * Captures the generic list type so Gson can deserialize archive entries.
 */
package com.welrirel.qingsu.activity.astrolabe

import com.google.gson.reflect.TypeToken
import com.welrirel.qingsu.bean.ArchiveListBean

class ArchiveListTypeToken : TypeToken<List<ArchiveListBean.DataBean>>()
