/*
 * Carries an integer code with either an integer or a string payload.
 */
package com.welrirel.qingsu.events

class MessageEvent {

    var contentInt = 0
    var contentStr: String = ""
    /**
     * Exposed to Java as a public field.
     */
    @JvmField
    var code: Int = 0


    constructor(state: Int, contentInt: Int) {
        code = state
        this.contentInt = contentInt
    }

    constructor(state: Int, contentStr: String) {
        code = state
        this.contentStr = contentStr
    }


}
