package com.drasalia.basecommonlib.bean

/**
 * One script's share of a bill.
 */
data class BillInfoBean(val scriptName: String,
                        val amountStr: String)
