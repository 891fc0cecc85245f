/*
 * Holds the login answer; both the token part and the account part are nullable, so each must be
 * checked before use, and expiresIn has no unit fixed here.
 */
package com.drasalia.basecommonlib.bean

/**
 * Login answer: the issued token and the account it belongs to.
 */
data class LoginBean(val userToken: UserTokenBean?,
                     val userDetail: UserDetailBean?) {

    data class UserTokenBean(val token: String?,
                             val expiresIn: Int)

    data class UserDetailBean(val id: Int,
                              val vipStatus: Int,
                              val userName: String?,
                              val nickName: String?,
                              val phone: String?,
                              val avatar: String?)
}
