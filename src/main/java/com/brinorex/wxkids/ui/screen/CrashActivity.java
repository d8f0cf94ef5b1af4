/*
 * Shows a crash screen built from the error message and stack trace carried as intent extras.
 * restartApp relaunches MainActivity and closes this screen, optionally clearing notifications
 * first.
 */
package com.brinorex.wxkids.ui.screen;

import app.data.repo.NotificationHelper;

import app.ui.compose.CrashContent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.brinorex.wxkids.MainActivity;

public final class CrashActivity extends androidx.activity.ComponentActivity {
    /**
     * Any failure while clearing notifications is swallowed so the relaunch still happens, and the
     * activity passed in is finished only after MainActivity is started.
     */
    public static final void restartApp(CrashActivity activity, Context context, boolean clearFirst) {
        if (clearFirst) {
            try {
                NotificationHelper.clear(context);
            } catch (Throwable unused) {
            }
        }
        Intent intent = new Intent(context, (Class<?>) MainActivity.class);
        intent.addFlags(335577088);
        context.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的异常堆栈信息
        String crashInfo = getIntent().getStringExtra("extra_crash_info");
        // A missing trace or message falls back to fixed text, so the composable always receives
        // non-null strings.
        if (crashInfo == null) {
            crashInfo = "未知异常信息";
        }
        String errorMsg = getIntent().getStringExtra("extra_error_message");
        if (errorMsg == null) {
            errorMsg = "发生未捕获的运行时异常";
        }

        // CrashContent is a Kotlin composable, not a Function2: the Kotlin side sets it as content.
        app.ui.compose.CrashContentKt.setCrashContent(this, errorMsg, crashInfo);
    }
}
