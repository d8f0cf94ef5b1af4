/*
 * Starts and configures the Alita SDK context once per process, keeps the latest user and login
 * state, and reacts to bus events. startAlita2 holds AlitaInstance.lock while it registers on the
 * bus and ensures the SDK directory exists. It builds the context through createAlitaContext,
 * which sets callbacks, a persisted device id and a StartConfig, then loads the cached user and
 * state and may begin auto-login. Finally it marks the SDK ready and can run
 * initApplicationCallback on the main thread. onLoginStateChangeEvent drops repeated states,
 * stores the new state, runs per-state side effects and reposts it as an
 * app.login.LoginStateEvent, while onUserUpdateEvent keeps latestUser current.
 */
package app.login;

import app.chat2.AlitaInstance;
import app.chat2.AvatarSource;
import app.chat2.ApplicationCallbacks;
import app.chat2.ConversationContactSource;
import app.chat2.EmojiSource;
import app.chat2.KidsSource;
import app.chat2.MessageCallbacks;
import app.chat2.ProfileUpdateHandler;
import app.chat2.UserSource;
import app.chat2.VoipSource;
import app.kids.login.LoginEventCallback;
import app.bridge.AppCallbackHub;
import app.device.IntBox;
import app.support2.MultiProcessPrefs;
import app.support.AppUtils;
import app.util2.AndroidUtils;
import app.rx.RxRuntime;
import ui.BitmapUtil;
import app.media.DispatchRunnable;
import emoji.MessageResultHandler;
import app.media3.PathManager;
import config.AppConfig;
import app.events.EventRegistry;
import app.camera.ServiceProvider;
import push.PushState;
import io.reactivex.Single;
import pay.PayCodeFetcher;
import task.scheduler.AbstractObservable;
import event.model.UserOperationEvent;
import ilink.IlinkManager;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.build.BuildInfo;
import config.StartupListener;
import app.build.ServiceEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import com.google.protobuf.ByteString;
import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.application.ApplicationCallback;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public final class StartManager implements StartupListener {
    /**
     * Kotlin lazy built from ServiceProvider.START_MANAGER; the value is created on the first
     * getValue(), and LazyKt.lazy without a mode synchronizes that first creation.
     */
    public static final Lazy startLazy = LazyKt.lazy(ServiceProvider.START_MANAGER);
    /**
     * Started from startAlita2 and again on Idle transitions; its active flag stops the Idle
     * handler from starting a second run.
     */
    public final AutoLoginTask autoLogin;
    /**
     * Null until startAlita2 loads the cached user; afterwards replaced by every non-delete user
     * update, so readers check for null first.
     */
    public AlitaUserEntity.User latestUser;
    /**
     * Set to true on the LoggedIn transition; nothing in this class sets it back to false.
     */
    public boolean loggedIn;
    /**
     * Starts as Idle and is compared with each incoming state to drop duplicates.
     */
    public AlitaDefineEntity.LoginState loginState;
    public final boolean enabled;

    public StartManager() {
        this.autoLogin = new AutoLoginTask();
        this.loginState = AlitaDefineEntity.LoginState.kLoginStateIdle;
        this.enabled = true;
    }

    /**
     * Builds and initializes a Context in a fixed order. It attaches the callbacks to each
     * manager, resolves or creates the persisted device id, assembles the StartConfig, calls init,
     * and then turns off debug reporting. ConversationContactSource.instance serves as the
     * callback for the conversation, contact and chat-room managers alike.
     */
    public static Context createAlitaContext() {
        Context alitaContext = new Context("1");

        alitaContext.getApplication().setCallback(ApplicationCallbacks.INSTANCE);
        alitaContext.getUserManager().setCallback(LoginEventCallback.alternateInstance);
        alitaContext.getLoginManager().setCallback(LoginEventCallback.sharedInstance);
        alitaContext.getMessageManager().setCallback(MessageCallbacks.INSTANCE);
        alitaContext.getEmojiManager().setCallback(EmojiSource.instance);
        alitaContext.getConversationManager().setCallback(ConversationContactSource.instance);
        alitaContext.getContactManager().setCallback(ConversationContactSource.instance);
        alitaContext.getChatRoomManager().setCallback(ConversationContactSource.instance);
        alitaContext.getAvatarManager().setCallback(AvatarSource.INSTANCE);
        alitaContext.getExtensionManager().setCallback(KidsSource.INSTANCE);
        alitaContext.getWxcodepayManager().setCallback(AppCallbackHub.sDefault);
        alitaContext.getCommonUtil().setCallback(AppCallbackHub.sFallback);

        String systemDeviceName = Build.BRAND + " " + Build.MODEL;

        // The first entry of the configuration's locale list supplies both the language and the
        // country sent in the environment config.
        Locale currentLocale = RxRuntime.getAppContext().getResources().getConfiguration().getLocales().get(0);
        AndroidUtils.checkNotNullMessage(currentLocale, "{\n            BaseApplic\u2026.locales.get(0)\n        }");

        // Mode 0 is MODE_PRIVATE. A stored non-empty id is reused as is, so the id is generated
        // only on the first start or after the key is cleared.
        String storedDeviceId = RxRuntime.getAppContext().getSharedPreferences("user", 0).getString("device_id_key", null);

        // build a device id from android id, imei and cpu info once, then persist it
        if (storedDeviceId == null || storedDeviceId.length() == 0) {
            StringBuilder deviceIdBuilder = new StringBuilder();
            String androidId;
            // A failure to read the Android id is logged and replaced with an empty string, so id
            // generation continues with the other parts.
            try {
                ContentResolver resolver = BaseApplication.app.getContentResolver();
                Objects.requireNonNull(resolver);
                androidId = Settings.Secure.getString(resolver, "android_id");
            } catch (Throwable t) {
                Log.c("MicroMsg.Kids.AlitaDeviceInfo", "get android id error", null);
                androidId = "";
            }

            deviceIdBuilder.append(androidId);

            android.content.Context ctx = BaseApplication.app;
            Objects.requireNonNull(ctx);
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService("phone");

            String imei;
            try {
                // getDeviceId can throw, for example without the phone-state permission; the catch
                // turns that into null, which selects the random branch below.
                imei = telephonyManager.getDeviceId();
            } catch (Throwable th) {
                Log.c("MicroMsg.Kids.AlitaDeviceInfo", "get imei error", null);
                imei = null;
            }

            if (!TextUtils.isEmpty(imei)) {
                // The IMEI is prefixed with "A", padded with a fixed tail and cut to 15
                // characters. For example, IMEI "12345" gives "A12345123456789ABCDEF", which is
                // cut to "A12345123456789".
                deviceIdBuilder.append(("A" + imei + "123456789ABCDEF").substring(0, 15));
            } else {
                // Without an IMEI, the code appends "A" plus 15 letters from a time-seeded Random.
                // nextInt(25) returns 0..24, so each character is in 65..89, that is 'A' through
                // 'Y'.
                Random random = new Random();
                long seed = System.currentTimeMillis();
                random.setSeed(seed);
                deviceIdBuilder.append("A");
                for (int i = 0; i < 15; i++) {
                    char nextChar = (char) (random.nextInt(25) + 65);
                    deviceIdBuilder.append(nextChar);
                }
            }

            StringBuilder deviceInfoBuilder = new StringBuilder().append(Build.MANUFACTURER).append(Build.MODEL);
            // The parsed CPU info is cached in a static field, so the file is read at most once
            // per process, and the cache is shared with other readers of
            // AbstractObservable.cpuInfo.
            if (AbstractObservable.cpuInfo == null) {
                AbstractObservable.cpuInfo = AbstractObservable.readCpuInfo();
            }
            // The MD5 input is the Android id, the IMEI part, manufacturer and model, then the
            // Features, Processor, CPU architecture, Hardware and Serial values, each preceded by
            // ": ". All of this is appended onto deviceIdBuilder.
            String inputKey = deviceIdBuilder.append(deviceInfoBuilder.append(": "
                    + AbstractObservable.getCpuValue("Features", AbstractObservable.cpuInfo) + ": "
                    + AbstractObservable.getCpuValue("Processor", AbstractObservable.cpuInfo) + ": "
                    + AbstractObservable.getCpuValue("CPU architecture", AbstractObservable.cpuInfo) + ": "
                    + AbstractObservable.getCpuValue("Hardware", AbstractObservable.cpuInfo) + ": "
                    + AbstractObservable.getCpuValue("Serial", AbstractObservable.cpuInfo)).toString()).toString();

            StringBuilder digestInput = new StringBuilder("A");
            byte[] inputBytes = inputKey.getBytes();
            char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

            String digest;
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(inputBytes);
                byte[] md5Bytes = md5.digest();
                char[] hexChars = new char[md5Bytes.length * 2];
                int outIndex = 0;
                for (int jIndex = 0; jIndex < md5Bytes.length; jIndex++) {
                    byte value = md5Bytes[jIndex];
                    // The byte is sign-extended to int, so the mask after the unsigned shift keeps
                    // only the high nibble. For example, byte -85 (0xAB) yields 'a' and then 'b'.
                    hexChars[outIndex] = chars[value >>> 4 & 0xF];
                    hexChars[outIndex + 1] = chars[value & 0xF];
                    outIndex += 2;
                }
                digest = new String(hexChars);
            } catch (Exception e) {
                digest = null;
            }

            // MD5 gives 16 bytes, so 32 lowercase hex characters. The first 15 after the leading
            // "A" make a 16-character id. If MD5 is unavailable, digest stays null and this throws
            // before anything is saved.
            Objects.requireNonNull(digest);
            storedDeviceId = digestInput.append(digest.substring(0, 15)).toString();

            SharedPreferences.Editor editor = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
            editor.putString("device_id_key", storedDeviceId);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so later reads in this process see the new id.
            editor.apply();
        }

        // The SDK path is PathManager.wechatPath, the directory that startAlita2 creates before
        // calling this method.
        AlitaConfigEntity.StartConfig.Builder builder = AlitaConfigEntity.StartConfig.newBuilder().setDeviceId(storedDeviceId).setDeviceName(systemDeviceName).setSdkPath(PathManager.wechatPath);
        ConversationContactSource contactSource = ConversationContactSource.instance;

        AlitaConfigEntity.ContactConfig contactConfig = AlitaConfigEntity.ContactConfig.newBuilder()
                .setIsBlocSystemContact(true)
                .setIsBlocBizContact(true)
                .build();
        AndroidUtils.checkNotNullMessage(contactConfig, "newBuilder()\n           \u2026rue)\n            .build()");
        AlitaConfigEntity.StartConfig.Builder startConfig = builder.setContactConfig(contactConfig);

        EmojiSource emojiSource = EmojiSource.instance;
        // The built-in emoji list comes from the lazy EmojiSource.defaultEmojis and must be an
        // ArrayList for this cast. Custom emoji are not downloaded automatically.
        ArrayList emojiList = (ArrayList) EmojiSource.defaultEmojis.getValue();
        AlitaConfigEntity.EmojiConfig.Builder emojiBuilder = AlitaConfigEntity.EmojiConfig.newBuilder();
        AlitaConfigEntity.EmojiConfig emojiConfig = emojiBuilder.addAllBuiltinEomjiConfig(emojiList).setIsAutoDownloadCustomEmoji(false).setDisableFlag(2).build();
        AndroidUtils.checkNotNullMessage(emojiConfig, "newBuilder().addAllBuilt\u2026LUE)\n            .build()");

        AlitaConfigEntity.StartConfig.Builder startConfigBuilder = startConfig.setEmojiConfig(emojiConfig)
                .setEnvironmentConfig(AlitaConfigEntity.EnvironmentConfig.newBuilder().setDeviceModel(Build.MODEL)
                        .setDeviceBrand(Build.BRAND).setOsName("Android").setLanguage(currentLocale.getLanguage())
                        .setLocale(currentLocale.getCountry()).setOsVersion(String.valueOf(Build.VERSION.SDK_INT)))
                .setClientVersion(3506505477L);

        // Auto-clean uses BuildInfo.cacheCleanInterval, and one retention value,
        // BuildInfo.cacheRetentionTime, applies to both the emoji cache and the message cache.
        AlitaConfigEntity.CacheConfig.Builder cacheTemp = AlitaConfigEntity.CacheConfig.newBuilder().setAutoClean(true)
                .setAutoCleanInterval(BuildInfo.cacheCleanInterval);
        int cacheInterval = BuildInfo.cacheRetentionTime;
        AlitaConfigEntity.StartConfig.Builder builderWithCache = startConfigBuilder.setCacheConfig(
                cacheTemp.setEmojiCacheRetentionTime(cacheInterval).setMessageCacheRetentionTime(cacheInterval));

        // The iLink config is attached only when productId and keyVersion are non-zero and the
        // serial and signature are both non-empty; otherwise the StartConfig has none. The
        // signature is sent as its UTF-8 bytes.
        if (IlinkManager.productId != 0 && IlinkManager.keyVersion != 0) {
            String deviceSn = IlinkManager.deviceSn;
            if (deviceSn != null && deviceSn.length() != 0) {
                String signature = IlinkManager.deviceSignature;
                if (signature != null && signature.length() != 0) {
                    builderWithCache.setIlinkConfig(AlitaConfigEntity.ILinkConfig.newBuilder()
                            .setDeviceSignature(ByteString.copyFromUtf8(IlinkManager.deviceSignature))
                            .setDeviceSn(IlinkManager.deviceSn)
                            .setIlinkProductId(IlinkManager.productId)
                            .setPublicKeyVersion(IlinkManager.keyVersion)
                            .build());
                }
            }
        }

        boolean isDebugBuild = BuildInfo.debugEnabled;
        String prefKey = "use_debug_ip";
        boolean useDebugIp = false;

        // The use_debug_ip preference is read only in debug builds, so release builds always take
        // the normal branch whatever is stored. The preference defaults to false.
        if (isDebugBuild) {
            SharedPreferences debugPrefs = RxRuntime.getAppContext().getSharedPreferences("user", 0);
            useDebugIp = debugPrefs.getBoolean(prefKey, false);
        }

        if (useDebugIp) {
            builderWithCache.setDebugIp(AlitaConfigEntity.DebugIp.newBuilder().setPreset(2));
        } else {
            Log.a("MicroMsg.Kids.StartManager", "setNormalIp", null);
        }

        AlitaConfigEntity.StartConfig finalStartConfig = builderWithCache.build();
        AndroidUtils.checkNotNullMessage(finalStartConfig, "startConfigBuilder.build()");
        // init receives the complete config, which already includes the device id persisted above.
        alitaContext.init(finalStartConfig);

        alitaContext.getReportManager().setDebugReport(false);

        return alitaContext;
    }

    /**
     * Logs the environment name on startup. Any exception is caught and logged with an "initPush"
     * prefix, so callers never see it.
     */
    public static void logStartInfo() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("init ");
            stringBuilder.append(BuildInfo.environmentName);
            String logMessage = stringBuilder.toString();

            Log.f("MicroMsg.Kids.StartManager", logMessage, null);
        } catch (Exception e) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("initPush");
            String errorMessage = e.getMessage();
            errorBuilder.append(errorMessage);
            errorMessage = errorBuilder.toString();

            Log.j("MicroMsg.Kids.StartManager", errorMessage, null);
        }
    }

    /**
     * Creates the ApplicationCallback singleton only once. Observer registration runs directly
     * when the caller is on the main looper; otherwise a ServiceEvent is posted to the main
     * handler. Each call, including repeats, points startupListener at this instance. Failures
     * while registering the phone listener are swallowed.
     */
    public final void initApplicationCallback() {
        if (ApplicationCallback.instance == null) {
            ApplicationCallback.instance = new ApplicationCallback();

            Looper currentLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if (AndroidUtils.objectsEqual(currentLooper, mainLooper)) {
                ApplicationCallback callback = ApplicationCallback.instance;
                AndroidUtils.checkNotNull(callback);
                callback.registerLifecycleObserver();
            } else {
                ServiceEvent event = new ServiceEvent(1);
                BitmapUtil.getMainHandler().post(event);
            }
        }
        ApplicationCallback applicationCallback = ApplicationCallback.instance;
        if (applicationCallback != null) {
            applicationCallback.startupListener = this;
        }
        try {
            AndroidUtils.registerPhoneListener(RxRuntime.getAppContext());
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * The whole start runs under AlitaInstance.lock, so concurrent callers cannot both pass the
     * ready check. Bus registration happens before that check and is guarded by isRegistered, so
     * repeated calls do not register twice.
     */
    public final void startAlita2(boolean startLifecycle) {
        synchronized (AlitaInstance.lock) {
            if (!RxRuntime.isRegistered(this)) {
                RxRuntime.registerBus2(this);
            }

            boolean isStarted = AlitaInstance.ready;
            if (!isStarted) {
                Log.f("MicroMsg.Kids.StartManager", "appVersion: " + BuildInfo.appVersion + "  isProductEnv: " + BuildInfo.productEnv, null);

                String wechatPath = PathManager.wechatPath;
                AndroidUtils.requireNonNullNamed(wechatPath, "dir");
                File dirFile = new File(wechatPath);
                // mkdirs is followed by a second existence check. When the directory still does
                // not exist, wechatPath becomes null and the context creation, callbacks and
                // auto-login below are all skipped.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                if (!dirFile.exists()) {
                    Log.a("MicroMsg.Kids.PathUtil", "createDir(): fail to create dir=" + wechatPath, null);
                    wechatPath = null;
                }

                if (wechatPath != null) {
                    AlitaInstance.context = createAlitaContext();
                    Log.f("MicroMsg.Kids.StartManager", "startAlita()t", null);

                    KidsSource.INSTANCE.registerCallback();

                    String processName = BuildInfo.processName;
                    // In the process named "crop", the VoIP callback and its bus registration are
                    // skipped; every other process registers both.
                    boolean isCropProcess = AndroidUtils.objectsEqual(processName, "crop");
                    boolean shouldRegisterVoip = !isCropProcess;
                    if (shouldRegisterVoip) {
                        VoipSource voipSource = VoipSource.INSTANCE;
                        AlitaInstance.get().getVoipManager().setCallback(voipSource);

                        RxRuntime.registerBus2(voipSource);
                    }

                    // The static AppConfig.started flag ensures the lazy AppConfig is created and
                    // registered on the bus once per process.
                    boolean appConfigStarted = AppConfig.started;
                    if (!appConfigStarted) {
                        AppConfig.started = true;
                        AppConfig appConfig = (AppConfig) AppConfig.lazyConfig.getValue();
                        RxRuntime.registerBus2(appConfig);
                    }

                    PushState.INSTANCE.init();
                    StartManager.logStartInfo();

                    AlitaUserEntity.User cachedUser = UserSource.getLatestUser();
                    latestUser = cachedUser;
                    // getLatestUser must return a non-null user, because its status is read
                    // straight away. The status number is converted to the LoginState enum and
                    // then checked for null.
                    AlitaDefineEntity.LoginState userState = AlitaDefineEntity.LoginState.valueOf(cachedUser.getStatus());
                    AndroidUtils.checkNotNullMessage(userState, "valueOf(latestUser!!.status)");
                    loginState = userState;

                    Log.f("MicroMsg.Kids.StartManager", "current login state " + userState, null);

                    Single contactSource = Single.just(Unit.INSTANCE);
                    Single scheduledObservable = contactSource.observeOn(BitmapUtil.mainThread());
                    // Emits a single Unit on the main thread into the two MessageResultHandler
                    // handlers.
                    BitmapUtil.subscribe(scheduledObservable, MessageResultHandler.handlerId27, MessageResultHandler.handlerId23);

                    AlitaUserEntity.User userEntity = latestUser;
                    if (userEntity != null) {
                        String username = userEntity.getUsername();
                        if (username != null && username.length() > 0) {
                            AlitaDefineEntity.LoginState loginStateSnapshot = loginState;
                            AlitaDefineEntity.LoginState idleState = AlitaDefineEntity.LoginState.kLoginStateIdle;
                            // Auto-login starts only for a cached user with a non-empty username
                            // whose stored state is Idle. Contacts are initialized right after the
                            // task is started.
                            if (loginStateSnapshot == idleState) {
                                Log.f("MicroMsg.Kids.StartManager", "begin autoLogin", null);
                                autoLogin.start(latestUser != null ? latestUser.getUsername() : null);
                                ConversationContactSource.initContacts2();
                            }
                        }
                    }
                }
                AlitaInstance.ready = true;
                // With startLifecycle set, initApplicationCallback runs directly on the main
                // thread. From other threads, a DispatchRunnable holding this instance is posted
                // to a main-looper Handler.
                if (startLifecycle) {
                    Looper currentLooper = Looper.myLooper();
                    Looper mainLooper = Looper.getMainLooper();
                    boolean isMainLooper = AndroidUtils.objectsEqual(currentLooper, mainLooper);
                    if (!isMainLooper) {
                        Looper mainLooperHandler = Looper.getMainLooper();
                        Handler handler = new Handler(mainLooperHandler);
                        DispatchRunnable runnable = new DispatchRunnable(22, this);
                        handler.post(runnable);
                    } else {
                        initApplicationCallback();
                    }
                }
            } else {
                Log.j("MicroMsg.Kids.StartManager", "alita already start", null);
            }
        }
    }

    /**
     * Delivered on the main thread. A state equal to the stored one is logged and dropped without
     * a repost, for example Idle arriving while already Idle. LoggingIn and LoggingOut only update
     * the state and repost it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginStateChangeEvent(event.model.LoginStateEvent event) {
        AndroidUtils.requireNonNullNamed(event, "event");
        AlitaDefineEntity.LoginState oldState = loginState;
        AlitaDefineEntity.LoginState newState = event.state;
        if (newState == oldState) {
            Log.f("MicroMsg.Kids.StartManager", "duplicate state: " + newState, null);
            return;
        }

        loginState = newState;
        Log.f("MicroMsg.Kids.StartManager", "onLoginStateChangeEvent " + newState, null);
        switch (loginState) {
            case kLoginStateLoggingIn:
            case kLoginStateLoggingOut:
                break;

            case kLoginStateIdle: {
                String username = null;
                AlitaUserEntity.User userSnapshot = latestUser;
                if (userSnapshot != null) {
                    String name = userSnapshot.getUsername();
                    username = name;
                }
                // Auto-login restarts on Idle when the latest user has a non-null username and the
                // task is not already active.
                if (username != null) {
                    AutoLoginTask autoLoginTask = autoLogin;
                    boolean active = autoLoginTask.active;
                    if (!active) {
                        String startUsername = null;
                        AlitaUserEntity.User userForAutoLogin = latestUser;
                        if (userForAutoLogin != null) {
                            String name = userForAutoLogin.getUsername();
                            startUsername = name;
                        }
                        autoLoginTask.start(startUsername);
                    }
                }
                break;
            }

            case kLoginStateLoggedIn: {
                Log.a("MicroMsg.Kids.StartManager", "handleLoginState", null);
                ApplicationCallback callback = ApplicationCallback.instance;
                // The server time is stored on ApplicationCallback only if that singleton already
                // exists.
                if (callback != null) {
                    callback.serverTime = AlitaInstance.get().getApplication().getServerTime();
                }
                if (ApplicationCallback.instance != null) {
                    AlitaInstance.get().getApplication().getServerTime();
                }
                loggedIn = true;
                BitmapUtil.subscribe(BitmapUtil.wrap(Single.create(new PayCodeFetcher(9))), MessageResultHandler.handlerId27, ProfileUpdateHandler.INSTANCE);

                // getValue() forces the lazy EventRegistry to be created at login.
                EventRegistry registry = (EventRegistry) (EventRegistry.LAZY_REGISTRY.getValue());
                ConversationContactSource.initContacts2();

                // The acc_login_key flag in the "user" preferences is set to true here and to
                // false on the Expired and LoggedOut transitions.
                MultiProcessPrefs.getInstance(1, "user").putBoolean("acc_login_key", true);

                // The stat report is sent only when an iLink product id greater than zero is
                // configured.
                if (IlinkManager.productId > 0) {
                    StringBuilder reportBuilder = new StringBuilder();
                    reportBuilder.append("21,");
                    reportBuilder.append(IlinkManager.productId);
                    String reportPayload = reportBuilder.toString();
                    AppUtils.reportStat(21280, reportPayload, null);
                }
                break;
            }

            case kLoginStateExpired: {
                EmojiSource.downloadedEmojis.clear();
                EmojiSource.pendingEmojis.clear();
                android.content.Context contextForLogout = RxRuntime.getAppContext();

                Log.f("MicroMsg.Kids.SettingUI", "gotoLogoutView", null);
                Intent logoutIntent = new Intent(contextForLogout, SettingLogoutActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                Intent logoutFlags = logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextForLogout.startActivity(logoutFlags);

                MultiProcessPrefs.getInstance(1, "user").putBoolean("acc_login_key", false);
                break;
            }

            // LoggedOut clears the emoji caches and the login flag but opens no screen.
            case kLoginStateLoggedOut: {
                EmojiSource.downloadedEmojis.clear();
                EmojiSource.pendingEmojis.clear();
                MultiProcessPrefs.getInstance(1, "user").putBoolean("acc_login_key", false);
                break;
            }

            case kLoginStateKickedOut: {
                EmojiSource.downloadedEmojis.clear();
                EmojiSource.pendingEmojis.clear();

                android.content.Context contextForLogin = RxRuntime.getAppContext();

                Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null);
                Intent loginIntent = new Intent(contextForLogin, LoginActivity.class);
                // After a kick-out, the login screen becomes the task root with CLEAR_TOP. Unlike
                // Expired and LoggedOut, this branch leaves acc_login_key unchanged.
                Intent loginFlags = loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contextForLogin.startActivity(loginFlags);
                break;
            }

            default: {
                Log.c("MicroMsg.Kids.StartManager", "unknown login state, ignored", null);
                break;
            }
        }

        // Reposts the stored state as app.login.LoginStateEvent, which is a different type from
        // the event.model.LoginStateEvent this method receives. Its constructor rejects a null
        // state.
        LoginStateEvent newLoginEvent = new LoginStateEvent(loginState);
        RxRuntime.postEvent(newLoginEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetWorkChangeEvent(IntBox evnet) {
        AndroidUtils.requireNonNullNamed(evnet, "evnet");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserUpdateEvent(UserOperationEvent event) {
        AndroidUtils.requireNonNullNamed(event, "event");
        AlitaDefineEntity.CommonOperation opCode = event.opCode;
        AlitaDefineEntity.CommonOperation deleteCode = AlitaDefineEntity.CommonOperation.kCommonOperationDelete;
        // Delete operations leave latestUser as it was; every other operation replaces it with the
        // user carried by the event.
        if (opCode != deleteCode) {
            latestUser = event.user;
        }
    }
}
