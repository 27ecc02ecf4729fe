package com.welrirel.qingsu.kryonet

/**
 * The one message type sent over the socket (registered with Kryo): code says what the message
 * is, content carries its payload bean as JSON.
 */
class KryonetBean {
    var code: Int = 0
    var content: String? = null
}
