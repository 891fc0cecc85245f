/*
 * A VpnService that also implements BaseService.Interface; binding uses the interface's default,
 * and a start request only logs.
 */
package com.github.shadowsocks.bg

import android.content.Intent
import android.os.IBinder
import android.util.Log

class VpnServiceTest:BaseService.Interface,android.net.VpnService() {
    override val data: BaseService.Data
        get() = TODO("Not yet implemented")

    override fun createNotification(profileName: String): ServiceNotification {
        TODO("Not yet implemented")
    }

    override val tag: String
        get() = TODO("Not yet implemented")

    override fun onBind(intent: Intent): IBinder? {
        // The qualified super selects BaseService.Interface's onBind, because VpnService also
        // declares one and Kotlin requires a choice.
        return super<BaseService.Interface>.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("janus_test","VpnServiceTest onStartCommand")
        // With START_NOT_STICKY the system does not recreate the service after killing it, and
        // nothing beyond the log happens here.
        return START_NOT_STICKY
    }

}
