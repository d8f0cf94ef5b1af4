/*
 * Receives user-profile callbacks from the kernel and turns them into work on the main handler. It
 * caches the logged-in user's alias, completes pending profile and avatar requests by removing
 * their stored callbacks by request id, and hands QR code results to a one-shot callback held in
 * callbackHolder. Each reply is logged first, and a successful profile or avatar update posts a
 * KernelTask before the request's callback task.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.text.StringUtils;
import app.text.TextUtils2;
import com.tencent.wechat.alita.interfaces.UserManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

/**
 * 用户管理回调
 */
public final class UserEventListener implements UserManager.Callback {

    @Override
    public void onLoggedInUserProfileUpdateEvent(AlitaUserEntity.UserProfile profile) {
        String alias = "";
        // Any exception while reading the profile leaves alias empty, and a blank alias such as "
        // " trims to "", so cachedAlias is never overwritten with a blank value.
        try {
            AlitaUserEntity.ModUserInfo userInfo = profile != null ? profile.getUserInfo() : null;
            String rawAlias = userInfo != null ? userInfo.getAlias() : null;
            if (rawAlias != null) {
                alias = TextUtils2.trim(rawAlias).toString();
            }
        } catch (Throwable ignored) {}
        if (!StringUtils.isBlank(alias)) {
            cachedAlias = alias;
            mainHandler.post(new KernelTask(10));
        }
    }

    @Override
    public void onUserUpdateEvent(AlitaDefineEntity.CommonOperation op, AlitaUserEntity.User user) {}

    @Override
    public void onUpdateLoggedInUserProfileComplete(long reqId, int statusCode, String operationWording) {
        log("AlitaKernel",
                ("👤 [改资料回执] reqId=" + reqId + " code=" + statusCode + " msg=" +
                        (operationWording != null ? operationWording : "")), statusCode != 0);

        // The callback is removed whatever the status, so a reqId is answered once. It is null if
        // none was registered, and NicknameUpdateTask still gets it along with the status code and
        // wording.
        Function2 task = (Function2) profileCallbacks.remove(reqId);

        if (statusCode == 0) {
            mainHandler.post(new KernelTask(9));
        }

        mainHandler.post(new NicknameUpdateTask(task, statusCode, operationWording, 1));
    }

    @Override
    public void onGetLoggedInUserQrCodeComplete(long reqId, int statusCode, String statusDesc, String qrCodeUrl) {
        String qr = qrCodeUrl != null ? qrCodeUrl : "";
        log("AlitaKernel",
                "💰 [收款码] code=" + statusCode + " msg=" + statusDesc + " qr=" + TextUtils2.truncate(140, qr),
                false);

        // Three outcomes: success with a non-blank URL stores it in callRoomId and passes it to
        // the callback, failure passes an empty string, and success with a blank URL does nothing
        // and leaves callbackHolder set for a later reply.
        if (statusCode == 0 && !StringUtils.isBlank(qr)) {
            callRoomId = qr;
            // Reading the holder and then clearing it makes the callback run at most once per
            // request.
            Object callback = callbackHolder;
            callbackHolder = null;
            if (callback != null) {
                mainHandler.post(new ResultDispatchTask((Function1) callback, qr, 1));
            }
        } else if (statusCode != 0) {
            Object callback = callbackHolder;
            callbackHolder = null;
            if (callback != null) {
                mainHandler.post(new ResultDispatchTask((Function1) callback, "", 1));
            }
        }
    }

    @Override
    public void onUpdateLoggedInUserAvatarComplete(long reqId, AlitaUnifyErrorEntity.UnifyError result) {
        // A null result counts as success. The message is the content, or the title when the
        // content is blank, or the default success text when that value is null; for example
        // content "" and title "X" gives "X".
        boolean success = result == null || result.getErrorCode() == 0;
        String feedback = result != null ? result.getContent() : null;
        if (feedback != null && StringUtils.isBlank(feedback)) {
            feedback = result.getTitle();
        }
        String message = feedback != null ? feedback : "更新头像成功";

        log("AlitaKernel",
                "👤 [更新头像完成] reqId=" + reqId + ", success=" + success +
                        ", code=" + (result != null ? result.getErrorCode() : null) +
                        ", msg=" + message, false);

        if (success) {
            mainHandler.post(new KernelTask(11));
        }

        // Avatar callbacks live in cacheMap, not profileCallbacks. Removing the entry makes it single
        // use.
        Function2 callback = (Function2) cacheMap.remove(reqId);

        mainHandler.post(new AvatarUpdateTask(message, success, callback));
    }
}
