/*
 * Data-free event, so receivers react to its type alone.
 */
package com.welrirel.qingsu.events

class UpdateToSignedPageEvent {
}
