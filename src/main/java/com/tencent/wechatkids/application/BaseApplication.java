/*
 * Sets up the process-wide application: context holders, native libraries, configuration read from
 * manifest metadata, the upgrade and crash-report SDKs, and logging. attachBaseContext runs first,
 * attaching the base context, installing dex code and setting up device compatibility. onCreate
 * then publishes the contexts and, guarded by the static initialized flag, loads three native
 * libraries, initialises threading, and calls initApplication2 before initApplication.
 * initApplication ends its SDK set-up by starting logging through initLog. Static fields such as
 * app, appContext and inBackground are shared with other classes, and ApplicationCallback writes
 * inBackground.
 */
package com.tencent.wechatkids.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;

import app.chat2.AlitaInstance;
import app.util2.AndroidUtils;

import appcontext.AppContextHolder;

import app.rx.RxRuntime;

import camera2.AlitaHolder;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Xlog;
import com.tencent.wechat.alita.interfaces.Log;
import com.tencent.wechat.alita.proto.entity.AlitaLogEntity;
import com.tencent.wechatkids.common.HeartbeatSync;

import config.AppConfig;
import config.ErrorHandler;
import org.greenrobot.eventbus.EventBus;

import app.device.LaunchCrashHandler;
import app.device.TrimMemoryEvent;

import devicecompat.DeviceCompat;

import dex.DexInstaller;

import logbridge.LogBridge;

import app.autosize.AutoSizeConfig;

import app.media3.PathManager;

import upgrade.BetaDownloadListener;
import upgrade.BetaUpgradeListener;

public class BaseApplication extends Application implements LifecycleObserver {
   public static BaseApplication app;
   public static Context appContext;
   /**
    * Passed to the log config in initLog. initApplication may overwrite it before initLog reads
    * it.
    */
   public static String publicKey = "";
   /**
    * Static and set once the native libraries have loaded, so later onCreate calls in the same
    * process skip the whole init sequence.
    */
   public static boolean initialized;
   public static boolean inBackground;

   /**
    * Set when the log directory can't be created; initLog then returns without starting the Alita
    * log.
    */
   public boolean logInitFailed;
   /**
    * Null until the first call to isSmallScreen computes and caches the answer.
    */
   public Boolean smallScreen;
   /**
    * When false, isSmallScreen answers true without checking. The constructor always sets it to
    * true.
    */
   public final boolean screenCheckEnabled;

   public BaseApplication() {
      this.screenCheckEnabled = true;
   }

   @Override
   public final void attachBaseContext(Context base) {
      // The base context is attached through super.attachBaseContext, and DexInstaller.install
      // runs, before this application is handed to AppContextHolder and DeviceCompat.
      this.attachBase(base);
      new Handler(Looper.getMainLooper());
      AppContextHolder.application = this;
      AppContextHolder.register(this);
      AutoSizeConfig.getInstance().baseOnWidth = true;
      DeviceCompat.setup();
   }

   public final void attachBase(Context context) {
      super.attachBaseContext(context);
      DexInstaller.install(this);
   }

   // Set-up of the subclass that must run before initApplication (the event bus, the user manager).
   public void initApplication2() {
   }

   public void initApplication() {
      try {
         com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "initApplication(): ");
         // 128 is PackageManager.GET_META_DATA, which fills metaData. There is no null check here,
         // so a missing bundle throws and is rethrown by the catch below. An absent PRODUCTION_ENV
         // key reads as false.
         boolean forProd = this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData
               .getBoolean("PRODUCTION_ENV");
         // Console output, dev mode and crash reporting are forced off regardless of environment,
         // while productionEnv and releaseEnv both follow the metadata flag.
         AppConfig.consoleEnabled = false;
         AppConfig.devMode = false;
         AppConfig.crashReportEnabled = false;
         AppConfig.productionEnv = forProd;
         AppConfig.releaseEnv = forProd;
         if (AppConfig.productionEnv) {
            publicKey = "";
         }

         BaseBundle metaData = this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData;
         String channel;
         if (metaData != null) {
            channel = metaData.getString("APP_CHANNEL");
         } else {
            channel = null;
         }

         // A missing bundle or APP_CHANNEL key leaves the channel as the empty string rather than
         // null, so the equals checks below never see null.
         if (channel == null) {
            channel = "";
         }

         AppConfig.channel = channel;
         // The "crop" channel turns off sharing and uploading and sets maxCacheSize to 5242880,
         // which is 5 × 1024 × 1024.
         if ("crop".equals(channel)) {
            AppConfig.shareEnabled = false;
            AppConfig.uploadEnabled = false;
            AppConfig.maxCacheSize = 5242880;
         }

         BaseBundle versionData = this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData;
         String version = null;
         if (versionData != null) {
            version = versionData.getString("APP_VERSION");
         }

         AppConfig.version = version != null ? version : "";
         // One BetaUpgradeListener instance serves as both the upgrade listener and the upgrade
         // state listener.
         BetaUpgradeListener upgradeListener = new BetaUpgradeListener();
         Beta.upgradeListener = upgradeListener;
         Beta.upgradeStateListener = upgradeListener;
         Beta.downloadListener = new BetaDownloadListener();
         Beta.dialogFullScreen = true;
         Beta.autoCheckUpgrade = true;
         Beta.enableHotfix = false;
         CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RxRuntime.getAppContext());
         strategy.setCrashHandleCallback(LaunchCrashHandler.instance);
         CrashReport.initCrashReport(this.getApplicationContext(), "", false, strategy);
         // initLog runs after consoleEnabled was set to false above, so the log config built here
         // starts with console output off.
         this.initLog();
         AlitaHolder callbacks = new AlitaHolder();
         // Heartbeat registration is skipped for the "live" channel, but the heartbeat callback
         // below is assigned in every case.
         if (!"live".equals(AppConfig.channel)) {
            new HeartbeatSync().register(this.getApplicationContext());
         }

         HeartbeatSync.heartbeatCallback = callbacks;
         RxRuntime.setErrorHandler(new ErrorHandler());
      } catch (Throwable thrown) {
         // Any failure, including the checked NameNotFoundException from getApplicationInfo,
         // leaves the method through sneakyThrow without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public final void initLog() {
      String dir = PathManager.getLogDir();
      // If ensureDir returns null, the method stops before creating the Log, so AlitaInstance gets
      // no log and the xlog implementation and LogBridge handler are not set.
      if (RxRuntime.ensureDir(dir) == null) {
         com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "create log path error!");
         this.logInitFailed = true;
         return;
      }

      Log log = new Log();
      // Log level 1, files capped at 20971520 (20 × 1024 × 1024), kept for 3 days, with publicKey
      // and the directory checked above.
      log.start(AlitaLogEntity.LogConfig.newBuilder().setLevel(1).setIsEnableConsole(AppConfig.consoleEnabled).setIsUseAlitaLog(true)
            .setLogDir(dir).setMaxLogFileSize(20971520).setPublicKey(publicKey).setMaxAliveDays(3).build());
      AlitaInstance.setLog(log);
      com.tencent.mars.xlog.Log.setLogImp(new Xlog());
      LogBridge.handler = new AlitaHolder();
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "^^^^^^^^^^^^^^^^^^^^ APPLICATION START (Wechat for kids) ^^^^^^^^^^^^^^^^^^^^");
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", com.tencent.mars.xlog.Log.d());
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "init log ok!");
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "channelName " + AppConfig.channel);
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // AppContextHolder.context and packageName both come from the application context before the
      // package name is logged.
      AppContextHolder.packageName = (AppContextHolder.context = this.getApplicationContext()).getPackageName();
      AndroidUtils.baseContext = AppContextHolder.context;
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.MMApplicationContext", "setup application context for package: " + AppContextHolder.packageName);
      app = this;
      Context applicationContext = this.getApplicationContext();
      appContext = applicationContext;
      // Libraries load in the order c++_shared, wechat_alita, wechatxlog. initApplication2 runs
      // before initApplication, so subclass set-up is done before configuration, the SDKs and
      // logging.
      if (!initialized) {
         System.loadLibrary("c++_shared");
         System.loadLibrary("wechat_alita");
         System.loadLibrary("wechatxlog");
         initialized = true;
         RxRuntime.initThreading(this, new AlitaHolder());
         this.initApplication2();
         this.initApplication();
      }
   }

   public static void postEvent(Object event) {
      // Posts to EventBus's default instance, the same bus ApplicationCallback posts its AppEvent
      // on.
      EventBus.getDefault().post(event);
   }

   public final boolean isSmallScreen() {
      if (this.screenCheckEnabled) {
         if (this.smallScreen == null) {
            boolean small;
            // The mask keeps only the size bits, where SIZE_UNDEFINED is 0 and SIZE_SMALL is 1, so
            // only those two count as small. For example, a normal screen gives 2, and 2 > 1 makes
            // small false.
            if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > 1) {
               small = false;
            } else {
               small = true;
            }

            this.smallScreen = small;
         }

         // Later calls return this cached value, so a configuration change after the first call
         // isn't reflected.
         Boolean result = this.smallScreen;
         return result;
      }

      return true;
   }

   @Override
   public final void onTrimMemory(int level) {
      super.onTrimMemory(level);
      com.tencent.mars.xlog.Log.e("MicroMsg.Kids.WxApplication", "onTrimMemory(): level: " + level);
      // An event is posted for every trim level, and the level itself is only logged.
      RxRuntime.postEvent(new TrimMemoryEvent());
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is rethrown unchanged. At the call site
      // T is inferred as RuntimeException, which lets the caller write throw sneakyThrow(...)
      // without a throws clause. The method never returns normally.
      throw (T) thrown;
   }
}
