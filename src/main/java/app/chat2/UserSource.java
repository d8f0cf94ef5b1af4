/*
 * Static helpers for user state. One detects the first run of a new app version by comparing a
 * stored version code with the installed one. One reads the mobile-network preference on first
 * request. One picks the most recently updated Alita user, falling back to the default User. The
 * version and network results are cached in static Boolean fields, so later preference changes are
 * not seen within the same process.
 */
package app.chat2;

import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.application.BaseApplication;

import app.util2.AndroidUtils;
import app.rx.RxRuntime;
import result.Failure;
import result.Results;

import java.io.Serializable;
import java.util.Iterator;

public abstract class UserSource {
    public static AlitaConversationEntity.Conversation currentConversation;
    public static Boolean mobileNetEnabled;
    public static Boolean versionChanged;

    /**
     * The first call decides and caches the result. Examples: stored 0 gives true; stored 120 with
     * installed 121 gives true and stores 121; stored 121 with installed 121 gives false; stored
     * 122 with installed 121 gives false.
     */
    public static boolean isNewVersion() {
        long j;
        Boolean bool = versionChanged;
        if (bool != null) {
            return bool.booleanValue();
        }
        BaseApplication application = BaseApplication.app;
        long j2 = RxRuntime.getAppContext().getSharedPreferences("user", 0).getLong("long_version_code__key", 0L);
        int i = Build.VERSION.SDK_INT;
        try {
            // On API 28 and above the long version code is read; below that, the int versionCode
            // is read.
            if (i >= 28) {
                j = RxRuntime.getAppContext().getPackageManager().getPackageInfo(RxRuntime.getAppContext().getPackageName(), 0).getLongVersionCode();
            } else {
                j = RxRuntime.getAppContext().getPackageManager().getPackageInfo(RxRuntime.getAppContext().getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup gives 0. That reports a new version only when nothing was stored
            // yet, and in that case it stores 0.
            j = 0L;
        }
        Boolean valueOf;
        if (j2 != 0L && j2 >= j) {
            valueOf = Boolean.FALSE;
        } else {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.UserSource", "new version: " + j, null);
            BaseApplication application2 = BaseApplication.app;
            SharedPreferences.Editor edit = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
            edit.putLong("long_version_code__key", j);
            // apply() writes in the background; the cached Boolean keeps this process's answer
            // fixed regardless.
            edit.apply();
            valueOf = Boolean.TRUE;
        }
        versionChanged = valueOf;
        return valueOf.booleanValue();
    }

    /**
     * The preference is read only when nothing is cached and z is true, and a missing key reads as
     * false. With z false and nothing cached, the result is null.
     */
    public static Boolean isMobileNet(boolean z) {
        if (mobileNetEnabled == null && z) {
            BaseApplication application = BaseApplication.app;
            mobileNetEnabled = Boolean.valueOf(RxRuntime.getAppContext().getSharedPreferences("user", 0).getBoolean("mobile_net_key", false));
        }
        return mobileNetEnabled;
    }

    /**
     * Does a linear scan that keeps the first user with the largest update time, so ties keep the
     * earlier user. For example, times 5, 9, 9 select the second user. Any Throwable in the block
     * is wrapped in a Failure, and the default User is returned instead.
     */
    public static AlitaUserEntity.User getLatestUser() {
        Serializable result;
        try {
            Iterable userList = AlitaInstance.get().getUserManager().getUserList().getUserList();
            AndroidUtils.checkNotNullMessage(userList, "AlitaInstance.get().userManager.userList.userList");
            Iterator it2 = userList.iterator();
            Object next = !it2.hasNext() ? null : it2.next();
            // The comparison loop runs only when the list has more than one element; a single
            // element is returned as is.
            if (!(!it2.hasNext())) {
                long updateTime = ((AlitaUserEntity.User) next).getUpdateTime();
                do {
                    Object next2 = it2.next();
                    long updateTime2 = ((AlitaUserEntity.User) next2).getUpdateTime();
                    if (updateTime < updateTime2) {
                        next = next2;
                        updateTime = updateTime2;
                    }
                } while (it2.hasNext());
            }
            AndroidUtils.checkNotNull(next);
            result = (AlitaUserEntity.User) next;
        } catch (Throwable th) {
            result = new Failure(th);
        }
        if (Results.exceptionOrNull(result) != null) {
            result = AlitaUserEntity.User.getDefaultInstance();
            AndroidUtils.checkNotNullMessage(result, "getDefaultInstance()");
        }
        return (AlitaUserEntity.User) result;
    }
}
