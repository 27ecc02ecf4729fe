/*
 * Declares no fields, so an instance conveys only its type.
 */
package com.welrirel.qingsu.kryonet

class TarotistStateBusyBean {
}
