/*
 * A stateless singleton runnable; running it has no effect.
 */
package com.welrirel.qingsu.fragment

internal object NewHomeFragmentARequestCommunityDataSuccess1 :
    Runnable {
    override fun run() {
        //请求成功
    }
}
