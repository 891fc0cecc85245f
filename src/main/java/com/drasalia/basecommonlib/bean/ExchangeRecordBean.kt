package com.drasalia.basecommonlib.bean

/**
 * A redeemed code and what it gave.
 */
data class ExchangeRecordBean(val code: String?,
                              val name: String?,
                              val createTime: String?)
