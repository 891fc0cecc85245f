/*
 * Stand-in for shadowsocks-android's ServiceNotification (core module), which is not on any
 * package registry here: VpnServiceTest only names the type.
 */
package com.github.shadowsocks.bg

class ServiceNotification
