/*
 * Stand-in for shadowsocks-android's BaseService (core module), which is not on any package
 * registry here: only the members that VpnServiceTest uses. It runs no proxy or VPN.
 */
package com.github.shadowsocks.bg

import android.content.Intent
import android.os.IBinder

object BaseService {
    /** The running service's state; the stand-in keeps none. */
    class Data

    interface Interface {
        val data: Data
        val tag: String
        fun createNotification(profileName: String): ServiceNotification

        /** No control binder is offered by the stand-in. */
        fun onBind(intent: Intent): IBinder? = null
    }
}
