package com.drasalia.basecommonlib.bean

/**
 * A VIP period that was activated, and from where (points or a code).
 */
data class ActivationListBean(val vipName: String?,
                              val source: String?,
                              val startTime: String?,
                              val endTime: String?)
