package sms;

/**
 * Watches incoming SMS for a verification code: each matched code is handed over once to the
 * listener (a repeat of the stored code is not reported again).
 */
public final class SmsVerifyCodeObserver {
    /** The last code handed to the listener. */
    public String smsCode;
    public SmsCodeListener listener;

    public SmsVerifyCodeObserver(SmsCodeListener listener) {
        this.listener = listener;
    }
}
