/*
 * Exposes a config load that yields Unit paired with a success flag. One shared deferred starts on
 * the main dispatcher. fetch awaits it, and fetchAsync wraps fetch in a new coroutine.
 */
package com.github.shadowsocks.bg

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

object RemoteConfig {
    /**
     * Created once when the object is first touched and completes with Unit, so every awaiter
     * shares it.
     */
    private val config = GlobalScope.async(Dispatchers.Main.immediate) { Unit }

    /**
     * Waits for the config and returns it paired with whether loading succeeded.
     */
    fun fetchAsync(): Deferred<Pair<Unit, Boolean>> = GlobalScope.async(Dispatchers.Main.immediate) {
        fetch()
    }

    suspend fun fetch() = config.run {
        await()
        try {
            Unit to true
        } catch (e: Exception) {
            Timber.d(e)
            Unit to false
        }
    }
}
