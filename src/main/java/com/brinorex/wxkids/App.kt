/*
 * Sets up process-wide state when the application starts. A crash handler is installed, then
 * voice, cache, settings and notifications are initialized, the keep-alive watchdog is scheduled
 * or cancelled, the native libraries are loaded and the voice manager is started. Each step runs
 * inside one try block, so the first Throwable is logged and every later step is skipped.
 * attachBaseContext runs before onCreate, so the application context is injected before any of
 * this runs.
 */
package com.brinorex.wxkids

import android.app.Application
import app.cache.LocalCache
import app.data.repo.NotificationHelper
import app.data.repo.VoiceManager
import app.kernel.AlitaKernel
import app.util.AppHelper
import app.voice.TranscribeListener
import app.voice.VoiceSetup
import app.voice.VoiceTranscriber
import app.voice2.CrashHandler
import app.util2.AndroidUtils
import com.brinorex.wxkids.data.model.AppSettings
import app.keepalive.KeepAliveHelper

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        try {
            CrashHandler.appContext = applicationContext
            // The previous default handler is captured before the next line replaces it; reading
            // it afterwards would return CrashHandler itself.
            CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
            VoiceSetup.init(this)
            LocalCache.init(this)
            VoiceTranscriber.appContext = applicationContext
            // 自动转文字监听只安装一次
            if (!VoiceTranscriber.listenerInstalled) {
                // The flag is set before addListener runs, so a failed install is logged but not
                // retried on a later start in this process.
                VoiceTranscriber.listenerInstalled = true
                try {
                    AlitaKernel.addListener(TranscribeListener(0))
                    VoiceTranscriber.log("自动转文字监听已安装（开关默认关闭）")
                } catch (t: Throwable) {
                    VoiceTranscriber.logError("自动转文字监听安装失败", t)
                }
            }
            AppSettings.init()
            NotificationHelper.initialize(this)
            // Foreground keep-alive off cancels the watchdog; on starts the service and schedules
            // it. MainActivity.onResume repeats this same branch.
            if (!LocalCache.isForegroundKeepAlive()) {
                KeepAliveHelper.cancelWatchdog(this)
            } else {
                AppHelper.startKeepAliveService(this)
                KeepAliveHelper.scheduleWatchdog(this)
            }
            KeepAliveHelper.attach(this)
            // A missing library throws UnsatisfiedLinkError. The outer catch handles it, so
            // VoiceManager.start() and the success log never run.
            System.loadLibrary("c++_shared")
            System.loadLibrary("wechat_alita")
            System.loadLibrary("wechatxlog")
            VoiceManager.start()
            android.util.Log.i("App", "Alita environment initialized successfully")
        } catch (t: Throwable) {
            android.util.Log.w("App", "App init exception: ${t.message}", t)
        }
    }

    override fun attachBaseContext(base: android.content.Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so code that needs the injected context can use it from the
        // very first init step.
        AndroidUtils.injectApplicationContext(this)
    }
}
