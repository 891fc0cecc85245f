package com.drasalia.basecommonlib.bean

/**
 * One single purchase of a script; withdrawalAmount is in hundredths of a point.
 */
data class BuyAloneScriptDetailsBean(val scriptName: String,
                                     val withdrawalAmount: Double,
                                     val invitationIsOrNot: Int?,
                                     val username: String)
