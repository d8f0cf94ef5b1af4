/*
 * A Function1 callback that takes a UserProfile, copies the username and nickname into
 * ProfileHolder, tags crash reports with the username, logs both values and returns Unit. Each
 * call overwrites the previous values.
 */
package app.chat2;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import collections.BaseCallback;
import kotlin.jvm.functions.Function1;
import app.util2.AndroidUtils;
import kotlin.Unit;
public final class ProfileUpdateHandler extends BaseCallback implements Function1 {
    public static final ProfileUpdateHandler INSTANCE = new ProfileUpdateHandler();

    @Override
    public final Object invoke(Object obj) {
        AlitaUserEntity.UserProfile userProfile = (AlitaUserEntity.UserProfile) obj;
        AndroidUtils.requireNonNullNamed(userProfile, "it");
        ProfileHolder.username = userProfile.getUserInfo().getUserName().getString();
        ProfileHolder.nickname = userProfile.getUserInfo().getNickName().getString();
        userProfile.getUserInfoExt().getSmallHeadImgUrl();
        // This runs after ProfileHolder is updated, so crash reports use the newly received
        // username.
        CrashReport.setUserId(ProfileHolder.username);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ProfileSource", ProfileHolder.username, null);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ProfileSource", ProfileHolder.nickname, null);
        return Unit.INSTANCE;
    }
}
