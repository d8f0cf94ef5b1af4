package sms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while a login or binding QR code is shown: when a new message carries a
 * verification code (4 to 8 digits), the listener gets it, once per code.
 */
public final class SmsContentObserver extends ContentObserver {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    public final SmsCodeListener listener;
    private Context context;
    private String lastCode;

    public SmsContentObserver(SmsCodeListener listener, Handler handler) {
        super(handler);
        this.listener = listener;
    }

    /** Starts watching when READ_SMS is granted; false (and nothing watched) otherwise. */
    public boolean checkSmsPermission(Context context) {
        return register(context);
    }

    /** Starts watching when READ_SMS is granted; false (and nothing watched) otherwise. */
    public boolean register(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        this.context = context;
        context.getContentResolver().registerContentObserver(INBOX, true, this);
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (context == null) {
            return;
        }
        String body = null;
        try (Cursor cursor = context.getContentResolver().query(INBOX, new String[]{"body"}, null, null, "date DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
        } catch (SecurityException e) {
            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.SmsContentObserver", "read sms: " + e.getMessage(), null);
            return;
        }
        if (body == null) {
            return;
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            String code = matcher.group(1);
            if (!code.equals(lastCode)) {
                lastCode = code;
                listener.onSmsCode(code);
            }
        }
    }
}
