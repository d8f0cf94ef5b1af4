package sms;

/** Told the verification code of a newly received SMS. */
public interface SmsCodeListener {
    void onSmsCode(String code);
}
