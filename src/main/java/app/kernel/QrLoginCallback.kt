/*
 * Receives the login manager's callbacks and turns them into updates of AlitaKernel's shared
 * QR-code state, log and login flags. A fetched QR code is shown, or an error state is set, and
 * polling starts at most once while loggedIn stays set. Scan-status results go through
 * handleQrStatus, which marks the code scanned, sends expiry to handleQrExpired, or, on
 * confirmation, starts the bind or login-QR login depending on loginMode. An auto-login response
 * ends as expired, as a scheduled retry when a stored user exists, or as a fresh QR request. A
 * logged-in state event resets the retry flags, builds the current UserInfo and queues follow-up
 * work on the main handler.
 */
package app.kernel

import app.chat2.AlitaInstance
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.QrStatus
import com.brinorex.wxkids.data.model.UserInfo
import com.tencent.wechat.alita.interfaces.LoginManager
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaLoginEntity
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity

object QrLoginCallback : LoginManager.Callback {

        /**
         * Poll result for the watch-bind code; errCode and errMsg are not read, so a failed check
         * with a null status falls into handleQrStatus's else branch and changes nothing.
         */
        override fun onCheckBindQrCodeStateComplete(
                requestId: Long,
                errCode: Int,
                errMsg: String?,
                status: AlitaDefineEntity.LoginQrCodeNotifyStatus?,
                nickname: String?,
                unk1: String?,
                unk2: String?,
                unk3: String?
        ) {
                handleQrStatus("手表绑定", status, nickname)
        }

        /**
         * Same routing as the bind-code poll, labelled with the standalone-scan channel.
         */
        override fun onCheckLoginQrCodeStateComplete(
                requestId: Long,
                errCode: Int,
                errMsg: String?,
                status: AlitaDefineEntity.LoginQrCodeNotifyStatus?,
                nickname: String?,
                unk1: String?,
                unk2: String?,
                unk3: String?
        ) {
                handleQrStatus("独立扫码", status, nickname)
        }

        /**
         * Decides only on status; channel labels the log and message text and nothing else. Null
         * and any status other than the five listed leave the state untouched.
         */
        fun handleQrStatus(
                channel: String,
                status: AlitaDefineEntity.LoginQrCodeNotifyStatus?,
                nickname: String?
        ) {
                when (status) {
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kWaitConfirm -> {
                                AlitaKernel.addLog(
                                        "AlitaKernel",
                                        "📱 [$channel 已扫码] 用户: $nickname，请在手机上点击【确认登录",
                                        false
                                )
                                // On scan, the qrCode field is overwritten with the scanner's
                                // nickname, or empty when null, while uuid and qrPath are kept by
                                // copy.
                                AlitaKernel.updateQrCodeState(
                                        AlitaKernel.qrCodeState.copy(
                                                status = QrStatus.SCANNED,
                                                message =
                                                        "[$channel] 已被 $nickname 扫码，请在手机端确认",
                                                qrCode = nickname ?: ""
                                        )
                                )
                        }
                        // Timeout, cancel and server error all go to handleQrExpired, which may
                        // still ignore them because of the current status or a recent refresh.
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kTimeOut,
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kCancel,
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kServerError -> {
                                handleQrExpired(channel)
                        }
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kConfirm -> {
                                AlitaKernel.addLog(
                                        "AlitaKernel",
                                        "🚀 [手机端已确认登录] 正在发起登录握手...",
                                        false
                                )
                                // Clearing loggedIn here means the next showQrCode will post a new
                                // poll.
                                AlitaKernel.loggedIn = false
                                // CONFIRMED is one of the statuses handleQrExpired skips, so a
                                // late expiry notice cannot undo this step.
                                AlitaKernel.updateQrCodeState(
                                        AlitaKernel.qrCodeState.copy(
                                                status = QrStatus.CONFIRMED,
                                                message = "正在完成微信登录授权..."
                                        )
                                )

                                // WATCH_BIND uses the bind-QR login at log level 2; every other
                                // mode uses the login-QR path at level 1. The request id is 0L,
                                // and with a null loginManager no call is made and the state stays
                                // CONFIRMED.
                                if (AlitaKernel.loginMode == LoginMode.WATCH_BIND) {
                                        AlitaInstance.logLevel = 2
                                        AlitaKernel.loginManager?.loginByBindQrCode(
                                                0L
                                        ) ?: Unit
                                } else {
                                        AlitaInstance.logLevel = 1
                                        AlitaKernel.loginManager?.loginByLoginQrCode(
                                                0L
                                        ) ?: Unit
                                }
                        }
                        else -> Unit
                }
        }

        override fun onGetBindQrCodeComplete(
                requestId: Long,
                errCode: Int,
                errMsg: String?,
                uuid: String?,
                qrCode: String?
        ) {
                // A non-zero errCode shows the error state and returns before any code is shown.
                if (errCode != 0) {
                        showQrCodeFailed("手表绑定", errCode, errMsg)
                        return
                }
                showQrCode("【手表绑定二维码已获取】", uuid, qrCode)
        }

        override fun onGetLoginQrCodeComplete(
                requestId: Long,
                errCode: Int,
                errMsg: String?,
                uuid: String?,
                qrCode: String?
        ) {
                if (errCode != 0) {
                        showQrCodeFailed("独立扫码", errCode, errMsg)
                        return
                }
                showQrCode("【独立登录二维码已获取】", uuid, qrCode)
        }

        /**
         * Sets ERROR and clears qrCode, while uuid and qrPath from the previous state survive the
         * copy.
         */
        private fun showQrCodeFailed(channel: String, errCode: Int, errMsg: String?) {
                AlitaKernel.addLog(
                        "AlitaKernel",
                        "⚠️ [$channel 二维码获取失败] errCode=$errCode msg=$errMsg",
                        true
                )
                AlitaKernel.updateQrCodeState(
                        AlitaKernel.qrCodeState.copy(
                                status = QrStatus.ERROR,
                                message = "获取二维码失败，请点击刷新",
                                qrCode = ""
                        )
                )
        }

        /**
         * Empty; only the QR and auto-login callbacks here act on their results.
         */
        override fun onGetLoginSmsCodeComplete(requestId: Long, errCode: Int, errMsg: String?) {}

        /**
         * Builds a new QR state instead of copying, so the old message and qrCode are dropped, and
         * a null uuid or qrCode becomes empty.
         */
        fun showQrCode(channel: String, uuid: String?, qrCode: String?) {
                AlitaKernel.addLog("AlitaKernel", "\ufffd?$channel: $uuid", false)
                // handleQrExpired compares against this timestamp, so expiry notices arriving
                // within 6000 ms of this call are ignored.
                AlitaKernel.lastSyncTime2 = System.currentTimeMillis()
                AlitaKernel.updateQrCodeState(
                        QrCodeState(
                                uuid = uuid ?: "",
                                qrPath = qrCode ?: "",
                                status = QrStatus.WAITING_SCAN,
                                message = "请使用微信扫码确认登录"
                        )
                )
                // loggedIn works as a once-only guard here: the poll is posted 1000 ms later only
                // when the flag is false, and it stays true until a confirm, an expiry or a
                // logged-in event clears it, so a second code shown in between starts no second
                // poll.
                if (!AlitaKernel.loggedIn) {
                        AlitaKernel.loggedIn = true
                        AlitaKernel.mainHandler.postDelayed({ AlitaKernel.pollQrCodeState() }, 1000)
                }
        }

        /**
         * Empty, like the other login-completion overrides below; among the login results, only
         * the auto-login response and onLoginStateChangeEvent update state.
         */
        override fun onLoginByBindQrCodeComplete(
                requestId: Long,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        override fun onLoginByIlinkComplete(
                requestId: Long,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        override fun onLoginByLoginQrCodeComplete(
                requestId: Long,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        override fun onLoginByPasswordComplete(
                requestId: Long,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        override fun onSetPushAutoLoginStateComplete(requestId: Long, errCode: Int, errMsg: String?) {}

        override fun onAutoLoginComplete(requestId: Long, error: AlitaUnifyErrorEntity.UnifyError?) {
                // A null error counts as errorCode 0 and so as success.
                val err = error?.errorCode ?: 0
                AlitaKernel.addLog(
                        "AlitaKernel",
                        "🔐 [AutoLogin 响应] errCode=$err msg=${error?.content}",
                        false
                )
                // On failure, auto-login is disabled and three outcomes are tried in order: an
                // expired-state text, a stored user to retry with, or a fresh QR code.
                if (err != 0) {
                        AlitaKernel.autoLoginEnabled = false
                        // Content and title are joined with a space, each null taken as empty,
                        // then searched case-insensitively for "state"; for example, content
                        // "Invalid State" with a null title gives "Invalid State " and ends in
                        // onLoginExpired.
                        val errText = ((error?.content ?: "") + " " + (error?.title ?: ""))
                        if (errText.contains("state", ignoreCase = true)) {
                                AlitaKernel.addLog(
                                        "AlitaKernel",
                                        "⚠️ 内核拒绝自动登录\ufffd?errText）：登录态已失效",
                                        true
                                )
                                AlitaKernel.onLoginExpired("auto_login_rejected")
                                return
                        }

                        // A stored account with a username means the login state can still be retried
                        val hasPersistedUser =
                                try {
                                        // Only the first user in the list is checked, and any
                                        // Throwable while reading it counts as no stored user.
                                        val userList = AlitaKernel.userManager?.getUserList()
                                        userList != null && userList.userCount > 0 &&
                                                !userList.getUser(0)?.username.isNullOrEmpty()
                                } catch (_: Throwable) {
                                        false
                                }
                        if (hasPersistedUser) {
                                AlitaKernel.addLog(
                                        "AlitaKernel",
                                        "⚠️ 自动登录暂时失败，保持当前登录态并稍后重试（不跳登录页",
                                        false
                                )
                                // Returns before the QR fallback, so the current state stays as it
                                // is while the retry is pending.
                                AlitaKernel.scheduleAutoLoginRetry("auto_login_failed")
                                return
                        }
                        AlitaKernel.addLog(
                                "AlitaKernel",
                                "⚠️ 本地没有可用登录凭据，切换为扫码登录...",
                                false
                        )
                        // With no usable stored user, request a new QR code for the current
                        // loginMode.
                        AlitaKernel.requestLoginQrCode(AlitaKernel.loginMode)
                } else {
                        // Success zeroes the retry counter and turns auto-login back on.
                        AlitaKernel.autoLoginRetryCount = 0
                        AlitaKernel.autoLoginEnabled = true
                }
        }

        override fun onLoginBySmsCodeComplete(
                requestId: Long,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        /**
         * Only the three failure statuses act; the channel argument is unused and the log label is
         * fixed.
         */
        override fun onLoginQrCodeStateChangeEvent(
                status: AlitaDefineEntity.LoginQrCodeNotifyStatus?,
                channel: String?,
                uuid: String?,
                qrCode: String?,
                unk1: String?
        ) {
                when (status) {
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kTimeOut,
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kCancel,
                        AlitaDefineEntity.LoginQrCodeNotifyStatus.kServerError ->
                                handleQrExpired("二维码状态事")
                        else -> Unit
                }
        }

        /**
         * Checked in order, a code that is logged in, confirmed, already expired or being fetched
         * is left alone, so a late notice cannot reset progress or log twice.
         */
        fun handleQrExpired(channel: String) {
                val currentStatus = AlitaKernel.qrCodeState.status
                if (currentStatus == QrStatus.LOGGED_IN || currentStatus == QrStatus.CONFIRMED) {
                        return
                }
                if (currentStatus == QrStatus.EXPIRED) {
                        return
                }
                if (currentStatus == QrStatus.FETCHING) {
                        return
                }
                // Ignore late expiry notices for the previous code right after a refresh
                if (System.currentTimeMillis() - AlitaKernel.lastSyncTime2 < 6000) {
                        AlitaKernel.addLog(
                                "AlitaKernel",
                                "\ufffd?[$channel 二维码刚刷新，忽略上一张码迟到的失效通知",
                                false
                        )
                        return
                }
                // Reached only 6000 ms or more after the last showQrCode; for example, a notice at
                // 4000 ms was dropped above, while one at 7000 ms lands here.
                AlitaKernel.addLog(
                        "AlitaKernel",
                        "\ufffd?[$channel 二维码已失效] 等待用户点击刷新",
                        true
                )
                // Clearing loggedIn lets the next showQrCode start polling again.
                AlitaKernel.loggedIn = false
                AlitaKernel.updateQrCodeState(
                        AlitaKernel.qrCodeState.copy(
                                status = QrStatus.EXPIRED,
                                message = "二维码已失效，点击上方刷新",
                                qrCode = ""
                        )
                )
        }

        /**
         * Every state change is logged; only logged-in and the three end states lead to further
         * steps.
         */
        override fun onLoginStateChangeEvent(
                state: AlitaDefineEntity.LoginState?,
                userName: String?,
                alias: String?,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {
                AlitaKernel.addLog(
                        "AlitaKernel",
                        "🎉 [登录状态变更] state=$state, nick=$userName",
                        false
                )
                if (state == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
                        // Resets flags for a live session: loggedIn is cleared so a later QR
                        // display can poll again, the retry counter is zeroed, active is cleared
                        // and auto-login is re-enabled.
                        AlitaKernel.loggedIn = false
                        AlitaKernel.autoLoginRetryCount = 0
                        AlitaKernel.active = false
                        AlitaKernel.autoLoginEnabled = true
                        AlitaKernel.addLog(
                                "AlitaKernel",
                                "🟢 内核已连上服务器，网络请求恢复正",
                                false
                        )

                        AlitaKernel.schedulePendingPost()

                        // The username comes from the first stored user and is empty when there is
                        // no manager, no user or a null username; nickname and alias come from the
                        // event itself.
                        val wxId =
                                AlitaKernel.userManager?.getUserList()?.let {
                                        if (it.userCount > 0) it.getUser(0)?.username ?: "" else ""
                                }
                                        ?: ""

                        val user = UserInfo(username = wxId, nickname = userName ?: "", alias = alias ?: "", isLoggedIn = true)
                        AlitaKernel.currentUser2 = user
                        AlitaKernel.refreshLoggedInAlias(false)
                        // A new state holding only status and message, so the uuid and QR path are
                        // dropped; handleQrExpired skips LOGGED_IN, so late expiry notices cannot
                        // overwrite it.
                        AlitaKernel.updateQrCodeState(QrCodeState(status = QrStatus.LOGGED_IN, message = "已成功登录"))

                        // playPendingItem is posted only while at least one listener is
                        // registered.
                        if (AlitaKernel.listeners.isNotEmpty()) {
                                AlitaKernel.mainHandler.post { AlitaKernel.playPendingItem() }
                        }

                        // Both posts go through the same handler, so playPendingItem, posted with
                        // no delay, runs before loginStateComplete, which follows 500 ms later.
                        AlitaKernel.mainHandler.postDelayed({ AlitaKernel.loginStateComplete() }, 500)
                }
                // Kicked out, logged out and expired all end in onLoginExpired with the state in
                // the reason text.
                if (state == AlitaDefineEntity.LoginState.kLoginStateKickedOut ||
                                state == AlitaDefineEntity.LoginState.kLoginStateLoggedOut ||
                                state == AlitaDefineEntity.LoginState.kLoginStateExpired
                ) {
                        AlitaKernel.onLoginExpired("login_state=$state")
                }
        }

        /**
         * Login attribute changes, push-login and logout results are received but not acted on.
         */
        override fun onLoginAttrChangeEvent(loginAttr: AlitaLoginEntity.LoginAttr?) {}

        override fun onPushLoginComplete(
                requestId: Long,
                pushLoginExtInfo: AlitaLoginEntity.PushLoginExtInfo?,
                error: AlitaUnifyErrorEntity.UnifyError?
        ) {}

        override fun onLogoutComplete(requestId: Long, errCode: Int, errMsg: String?) {}

}
