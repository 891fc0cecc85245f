/*
 * Holds one payment channel's id and nullable name.
 */
package com.drasalia.basecommonlib.bean

data class PayChannelBean(val id: Int,
                          val name: String?)
