package com.drasalia.basecommonlib.bean

/**
 * Something bought with points.
 */
data class ExchangeBean(val name: String?,
                        val number: Int,
                        val integral: Int,
                        val createTime: String?)
