package com.drasalia.basecommonlib.bean

/**
 * Today's sign-in state, the days signed in a row and the reward of the next (or today's) sign-in.
 */
data class SignInRewardDetailBean(val signIsOrNot: Int,
                                  val signDays: Int,
                                  val todayIntegral: Int)
