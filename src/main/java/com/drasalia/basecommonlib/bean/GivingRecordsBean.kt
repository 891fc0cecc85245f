package com.drasalia.basecommonlib.bean

/**
 * First-login gift: givingIsOrNot 1 when this login got the gift of integral points.
 */
data class GivingRecordsBean(val givingIsOrNot: Int,
                             val integral: Int)
