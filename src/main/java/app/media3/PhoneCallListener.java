/*
 * Telephony listener that interrupts VoIP with reason 1 when the phone starts ringing, or when it
 * goes off-hook without ringing first, and records each state in the monitor's lastState. Both
 * interrupts happen only while the monitor holds a power listener.
 */
package app.media3;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.wechatkids.common.PhoneStateMonitor;

/**
 * 来电监听.
 */
public final class PhoneCallListener extends PhoneStateListener {
  public final PhoneStateMonitor monitor;

  public PhoneCallListener(final PhoneStateMonitor monitor) {
    super();
    this.monitor = monitor;
  }

  /**
   * 监听电话状态变化.
   * @param state - 当前电话的状态，取值如下：CALL_STATE_IDLE: 无任何状态 时
   *                 CALL_STATE_OFFHOOK: 接起电话时
   *                 CALL_STATE_RINGING: 电话进来时
   * @param incomingNumber - 来电的电话号码
   */
  @Override
  public void onCallStateChanged(final int state,
                                 final String incomingNumber) {
    super.onCallStateChanged(state, incomingNumber);
    PhoneStateMonitor host = this.monitor;
    switch (state) {
      case TelephonyManager.CALL_STATE_IDLE:  /* 无任何状态时. */
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PhoneStateMonitor", "Phone is idle", null);
        break;
      case TelephonyManager.CALL_STATE_RINGING: /* 电话进来时. */
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PhoneStateMonitor", "Phone is ringing", null);

        // 来电中, 打断 VoIP 通话
        PowerListener ringingListener = host.powerListener;
        if (ringingListener != null) {
          com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipInterruptor", "onPhoneCall", null);
          // PHONE_CALL
          VoipInterruptor.interrupt(1);
        }
        break;
      case TelephonyManager.CALL_STATE_OFFHOOK: /* 接起电话时 */
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PhoneStateMonitor", "Phone is talking", null);

        // 回调接通
        if (host.lastState != TelephonyManager.CALL_STATE_RINGING) {
          // 非响铃之后接听
          PowerListener listener = host.powerListener;
          if (listener != null) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipInterruptor", "onPhoneCall", null);
            // PHONE_CALL
            VoipInterruptor.interrupt(1);
          }
        }
        break;
      default:
        break;
    }

    // Stored after the switch so the OFFHOOK check above sees the previous state, not the current
    // one.
    host.lastState = state;
  }
}
