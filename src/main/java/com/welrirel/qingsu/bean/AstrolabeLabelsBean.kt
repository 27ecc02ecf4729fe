package com.welrirel.qingsu.bean

/**
 * One relation label of an astrology archive (恋人, 伴侣, …): its text, its id and whether it is the
 * selected one in the label picker.
 */
class AstrolabeLabelsBean(var labels: String, var id: Int, var check: Boolean) {

    val isCheck: Boolean
        get() = check

    override fun toString(): String {
        return "AstrolabeLabelsBean(labels='$labels', id=$id, check=$check)"
    }
}
