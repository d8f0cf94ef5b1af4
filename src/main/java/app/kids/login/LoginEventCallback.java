/*
 * Turns callbacks from the Alita login and user managers into app events. Most login results
 * become EventBus posts, while user updates go out through RxRuntime.postEvent.
 * onLoginStateChangeEvent also does work of its own. When the state is logging in, it picks the
 * most recently updated account and stores it on the start manager. Once logged in, it clears the
 * pending contact and conversation sets before asking the contact manager for its init state. Many
 * callbacks are empty and post nothing, and the class holds no instance state, so every instance
 * behaves the same.
 */
package app.kids.login;

import org.greenrobot.eventbus.EventBus;

import callback.AlitaCallback;

import app.chat2.AlitaInstance;
import app.chat2.ConversationContactSource;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.LoginManager;
import com.tencent.wechat.alita.interfaces.UserManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaLoginEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import event.AutoLoginResultEvent;
import event.model.ErrorInfoEvent;
import event.model.FilePathEvent;
import event.LoginByBindResultEvent;
import event.model.LoginCodeChangeEvent;
import event.model.LoginCodeShowEvent;
import event.model.LoginStateEvent;
import event.model.LogoutEvent;
import event.model.UserOperationEvent;

import java.io.Serializable;
import java.util.Comparator;
import java.util.stream.Collectors;

import app.login.StartManager;
import ui.BitmapUtil;

import message.MessageListener;

import kotlin.Lazy;
import app.rx.RxRuntime;

import camera2.AlitaHolder;

import com.tencent.wechatkids.common.perf.NetworkStatus;

import user.UserManager2;

public class LoginEventCallback implements MessageListener,
                                           AlitaCallback,
                                           LoginManager.Callback,
                                           UserManager.Callback {
    /**
     * Two shared instances built the same way. With no fields, they differ only in identity.
     */
    public static final LoginEventCallback sharedInstance = new LoginEventCallback(0);
    public static final LoginEventCallback alternateInstance = new LoginEventCallback(0);

    /**
     * The timestamp is read and discarded, so this constructor leaves nothing behind either.
     */
    public LoginEventCallback() {
        System.currentTimeMillis();
    }

    /**
     * The argument is ignored; it only selects this overload.
     */
    public LoginEventCallback(int ignored) {
    }

    // ================ LoginManager callback ====================

    @Override
    public void onAutoLoginComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
        // Every error field goes to the log, but the posted AutoLoginResultEvent carries only
        // userContext and the error code.
        int errorCode = unifyError.getErrorCode();
        int type = unifyError.getType().getNumber();
        int action = unifyError.getAction().getNumber();
        String content = unifyError.getContent();
        String url = unifyError.getUrl();
        Log.a("MicroMsg.Kids.LoginEventCallback", "onAutoLogin errorCode: " + errorCode + " type: " + type + " action: " + action + " content: " + content + " url: " + url, null);
        EventBus.getDefault().post(new AutoLoginResultEvent(userContext, unifyError.getErrorCode()));
    }

    /**
     * Shares LoginCodeChangeEvent with the login-QR and pushed state callbacks. errMsg, avatarUrl
     * and username are dropped.
     */
    @Override
    public void onCheckBindQrCodeStateComplete(long userContext, int errCode, String errMsg, AlitaDefineEntity.LoginQrCodeNotifyStatus state, String nickname, String avatar, String avatarUrl, String username) {
        EventBus.getDefault().post(new LoginCodeChangeEvent(userContext, errCode, state, avatar, nickname));
    }

    @Override
    public void onCheckLoginQrCodeStateComplete(long userContext, int errCode, String errMsg, AlitaDefineEntity.LoginQrCodeNotifyStatus state, String nickname, String avatar, String avatarUrl, String username) {
        EventBus.getDefault().post(new LoginCodeChangeEvent(userContext, errCode, state, avatar, nickname));
    }

    @Override
    public void onGetBindQrCodeComplete(long userContext, int errCode, String errMsg, String qrCode, String qrcodeContent) {
        // Uses the same event type as onGetLoginQrCodeComplete. userContext and the code's uuid
        // (qrCode) are not forwarded; qrcodeContent is the code's image file.
        EventBus.getDefault().post(new LoginCodeShowEvent(errCode, errMsg, qrcodeContent));
    }

    @Override
    public void onGetLoggedInUserQrCodeComplete(long userContext, int errCode, String errMsg, String filePath) {
        // Only errCode and filePath go out. userContext is dropped, so a subscriber cannot match a
        // FilePathEvent to the request that produced it.
        EventBus.getDefault().post(new FilePathEvent(errCode, filePath));
    }

    @Override
    public void onGetLoginQrCodeComplete(long userContext, int errCode, String errMsg, String qrCode, String qrcodeContent) {
        // Posts the same event type as the bind QR code, so subscribers cannot tell login codes
        // from bind codes by type alone.
        EventBus.getDefault().post(new LoginCodeShowEvent(errCode, errMsg, qrcodeContent));
    }

    /**
     * No event is posted for SMS code requests, so nothing downstream learns their result from
     * this class.
     */
    @Override
    public void onGetLoginSmsCodeComplete(long userContext, int errCode, String errMsg) {
    }

    @Override
    public void onLoggedInUserProfileUpdateEvent(AlitaUserEntity.UserProfile userProfile) {
    }

    @Override
    public void onLoginAttrChangeEvent(AlitaLoginEntity.LoginAttr attr) {
    }

    @Override
    public void onLoginByBindQrCodeComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
        // The result event goes out before the error fields are read, and it carries only the
        // error code. Type, action, content and url reach only Log.a.
        EventBus.getDefault().post(new LoginByBindResultEvent(unifyError.getErrorCode()));
        // Reads the same fields again, for the log line only.
        int errorCode = unifyError.getErrorCode();
        int type = unifyError.getType().getNumber();
        int action = unifyError.getAction().getNumber();
        String content = unifyError.getContent();
        String url = unifyError.getUrl();
        Log.a("MicroMsg.Kids.LoginEventCallback", "error: " + errorCode + " type: " + type + " action: " + action + " content: " + content + " url: " + url, null);
    }

    /**
     * The Ilink, login-QR, password and SMS login results post nothing, unlike the bind-QR and
     * auto login results.
     */
    @Override
    public void onLoginByIlinkComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {

    }

    @Override
    public void onLoginByLoginQrCodeComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
    }

    @Override
    public void onLoginByPasswordComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
    }

    @Override
    public void onLoginBySmsCodeComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
    }

    @Override
    public void onLoginQrCodeStateChangeEvent(AlitaDefineEntity.LoginQrCodeNotifyStatus state, String nickname, String avatar, String avatarUrl, String username) {
        // A pushed change has no request behind it, so the event gets userContext 0 and errCode 0.
        EventBus.getDefault().post(new LoginCodeChangeEvent(0L, 0, state, avatar, nickname));
    }
    
    @Override
    public void onLoginStateChangeEvent(AlitaDefineEntity.LoginState state, String nickname, String avatar, AlitaUnifyErrorEntity.UnifyError errInfo) {
        Log.a("MicroMsg.Kids.LoginEventCallback", "onLoginStateChange: state " + state + " nickname " + nickname, null);
        // Only the logging-in and logged-in states trigger extra work. Every state, these two
        // included, still ends in a LoginStateEvent post.
        if  (state== AlitaDefineEntity.LoginState.kLoginStateLoggingIn) {
            // Most recently updated user; the first one wins on equal update times.
            AlitaUserEntity.User latest = AlitaInstance.get().getUserManager().getUserList().getUserList().stream()
                    .collect(Collectors.maxBy(Comparator.comparingLong(AlitaUserEntity.User::getUpdateTime)))
                    .orElse(null);

            Lazy networkStatus = NetworkStatus.statusType;
            // An empty user list gives null here, which overwrites any earlier latestUser.
            BitmapUtil.getStartManager().latestUser = latest;

            // Reads the latest user again, from the UserManager2 held in AlitaHolder.instance,
            // only to log its username and nickname. A null user logs "null" for both.
            AlitaUserEntity.User latestUser = ((UserManager2) AlitaHolder.instance).getLatestUser();
            String originName = latestUser != null ? latestUser.getUsername() : null;
            AlitaUserEntity.User latestUser2 = ((UserManager2) AlitaHolder.instance).getLatestUser();
            String originNickname = latestUser2 != null ? latestUser2.getNickname() : null;
            Log.a("MicroMsg.Kids.LoginEventCallback", "latestUser: change " + originName + " " + originNickname, null);
        }

        if (state== AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
            // Both pending sets are emptied before getInitState is called, so whatever that call
            // leads to starts from empty sets.
            ConversationContactSource.pendingContacts.clear();
            ConversationContactSource.pendingConversations.clear();
            AlitaInstance.get().getContactManager().getInitState();
        }
        // Posted after the extra work, so LoginStateEvent subscribers already see the updated
        // latestUser and the cleared sets.
        EventBus.getDefault().post(new LoginStateEvent(state, nickname, avatar));
    }

    @Override
    public void onLogoutComplete(long userContext, int errCode, String errMsg) {
        // errCode and errMsg are dropped, so subscribers get the same empty LogoutEvent whether
        // logout succeeded or failed.
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void onPushLoginComplete(long userContext, AlitaLoginEntity.PushLoginExtInfo extInfo, AlitaUnifyErrorEntity.UnifyError unifyError) {

    }

    @Override
    public void onSetPushAutoLoginStateComplete(long userContext, int errCode, String errMsg) {
    }

    @Override
    public void onUpdateLoggedInUserAvatarComplete(long userContext, AlitaUnifyErrorEntity.UnifyError unifyError) {
        // A null unifyError becomes code 0 with empty content, and a null content becomes "", so
        // ErrorInfoEvent never carries null text.
        EventBus.getDefault().post(new ErrorInfoEvent(unifyError != null ? unifyError.getErrorCode() : 0, unifyError != null && unifyError.getContent() != null ? unifyError.getContent(): ""));
    }

    @Override
    public void onUpdateLoggedInUserProfileComplete(long userContext, int errCode, String errMsg) {
    }

    // ================  UserManager callback ====================

    @Override
    public void onUserUpdateEvent(AlitaDefineEntity.CommonOperation opCode, AlitaUserEntity.User user) {
        // Unlike the login callbacks, this goes through RxRuntime, so EventBus subscribers do not
        // see user updates.
        RxRuntime.postEvent(new UserOperationEvent(opCode, user));
    }

    /**
     * Results and resets are ignored.
     */
    @Override
    public void onResult(int resultType, Serializable data) {

    }

    @Override
    public void reset() {

    }

    public boolean accepts(CharSequence type) {
        // Returns false for every input.
        return false;
    }
}
