package com.drasalia.basecommonlib.bean

/**
 * One developer level, the total income in yuan it takes, and whether the user has reached it (1).
 */
data class LevelBean(val level: Int,
                     val levelName: String,
                     val needAmountStr: String,
                     val reached: Int)
