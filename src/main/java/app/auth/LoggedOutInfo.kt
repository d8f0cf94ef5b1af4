package app.auth

import com.brinorex.wxkids.data.model.UserInfo

/** Why the session ended and for which account, shown once the user is logged out. */
data class LoggedOutInfo(val user: UserInfo, val reason: String)
