/*
 * Turns WxcodepayManager and CommonUtil callbacks into events posted through EventDispatcher, and
 * also carries unrelated helpers: ProfileInstaller result logging, package signature lookup, a
 * flag adjustment and a NavBackStackEntry factory. Bind state change, bind start and unbind all
 * post BindStateEvent, told apart by the third argument 1, 2 or 3. Pay codes and pay messages get
 * their own event types, and the two balance callbacks post nothing.
 */
package app.payment

import X.CallEndTask
import X.NavBackStackEntry
import X.NavDestination

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.u_2

import app.eventbus.EventDispatcher
import app.events.BindStateEvent
import app.events.PayCodeEvent
import app.events.PayMessageEvent
import app.events.VoiceTranscribeEvent

import com.tencent.wechat.alita.interfaces.CommonUtil
import com.tencent.wechat.alita.interfaces.WxcodepayManager
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity

import java.io.Serializable
import java.util.UUID

open class PaymentEventCallback() : z0.k_2, a0.e_2, w1.c_2, WxcodepayManager.Callback, CommonUtil.Callback {

    // The argument is ignored; this constructor only creates the shared instances.
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this()

    /**
     * Only writes a fixed diagnostic under the ProfileInstaller log tag.
     */
    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps a result code to its name, with 9 and any unlisted code giving an empty name. Codes 6,
     * 7 and 8 are logged as errors with data cast to Throwable, so there data must be null or a
     * Throwable or the cast throws.
     */
    override fun b(resultCode: Int, data: Serializable?) {
        val resultName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
    }

    /**
     * Uses the deprecated GET_SIGNATURES flag. It throws NameNotFoundException for a package that
     * is not installed, and the returned array may be null.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSigningSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    companion object {
        /**
         * defaultInstance and fallbackInstance are separate objects with identical state; current
         * starts as null.
         */
        @JvmField
        val defaultInstance: PaymentEventCallback = PaymentEventCallback(0)
        @JvmField
        val fallbackInstance: PaymentEventCallback = PaymentEventCallback(0)
        @JvmField
        var current: PaymentEventCallback? = null

        // Sets bit 0x40 whenever bit 0x2 is set.
        @JvmStatic
        fun adjustFlags(flags: Int): Int {
            // For example, 0x3 becomes 0x43, while 0x5 stays 0x5.
            return if ((flags and 2) != 0) flags or 0x40 else flags
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: u_2,
            viewModelStoreProvider: CallEndTask?,
        ): NavBackStackEntry {
            // Each entry gets a fresh random UUID string as its id, and the final constructor
            // argument is null.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null)
        }
    }

    /**
     * Balance updates are received but not forwarded.
     */
    override fun onBalanceUpdateEvent(balanceInfo: AlitaWxcodepayEntity.WxcodepayBalanceInfo) {
    }

    /**
     * State changes carry the state with an empty message.
     */
    override fun onBindStateChangeEvent(state: AlitaWxcodepayEntity.WxcodepayBindingState, errorCode: Int) {
        EventDispatcher.post(BindStateEvent(errorCode, "", 1, state))
    }

    override fun onPayCodeUpdateEvent(payCode: AlitaWxcodepayEntity.WxcodepayPayCode) {
        EventDispatcher.post(PayCodeEvent(payCode))
    }

    override fun onReceivePayMessageEvent(payMessage: AlitaWxcodepayEntity.WxcodepayPayMessage) {
        EventDispatcher.post(PayMessageEvent(payMessage))
    }

    override fun onRefreshBalanceComplete(
        errorCode: Long,
        errorCode2: Int,
        errMsg: String,
        balanceInfo: AlitaWxcodepayEntity.WxcodepayBalanceInfo,
    ) {
    }

    /**
     * Bind start and unbind forward only the Int error code and the message; the Long errorCode is
     * dropped.
     */
    override fun onStartBindComplete(errorCode: Long, errorCode2: Int, errMsg: String) {
        EventDispatcher.post(BindStateEvent(errorCode2, errMsg, 2, null))
    }

    override fun onUnbindComplete(errorCode: Long, errorCode2: Int, errMsg: String) {
        EventDispatcher.post(BindStateEvent(errorCode2, errMsg, 3, null))
    }

    override fun onVoiceTranceComplete(errorCode: Long, errorCode2: Int, errMsg: String, result: String) {
        // Unlike the bind callbacks, this one forwards both error codes, after passing a summary
        // string to the xlog Log.a call.
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.UtilEventCallback", "onVoiceTranceComplete errorCode $errorCode2 errMsg $errMsg result $result", null)
        EventDispatcher.post(VoiceTranscribeEvent(errorCode, errorCode2, errMsg, result))
    }
}
