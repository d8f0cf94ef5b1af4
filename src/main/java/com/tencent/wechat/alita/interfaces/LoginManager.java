/*
 * Wraps a native login manager, with each public method forwarding to a private native method.
 * Most actions, including QR-code, SMS, password, iLink, push and automatic login and logout,
 * return void and take a caller-chosen taskId. The Callback declares completion methods that also
 * take a taskId, plus events for login attribute, login state and QR-code status changes.
 * getLoginAttr, getLoginState, canPushLogin and cancelLogin return their results directly, with
 * getLoginAttr parsing protobuf bytes and returning null on InvalidProtocolBufferException. The
 * constructor binds to an existing native handle, and onDestroy releases it and zeroes both handle
 * fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaLoginEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;

/**
 * 登录管理器接口类
 * 提供登录相关的核心功能，包括登录、登出、二维码操作、自动登录等
 */
public class LoginManager
{
    /**
     * 登录管理器回调接口
     */
    public interface Callback
    {
        void onLoginAttrChangeEvent(AlitaLoginEntity.LoginAttr loginAttr);
        /**
         * uin and tokenext arrive here as Strings, whereas loginByIlink takes tokenext as a byte
         * array.
         */
        void onLoginStateChangeEvent(AlitaDefineEntity.LoginState loginState, String uin, String tokenext, AlitaUnifyErrorEntity.UnifyError errInfo);
        void onLoginQrCodeStateChangeEvent(AlitaDefineEntity.LoginQrCodeNotifyStatus status, String familyName, String givenName, String qrCodeUrl, String message);
        void onGetLoginQrCodeComplete(long taskId, int result, String familyName, String givenName, String qrCodeUrl);
        void onGetLoginSmsCodeComplete(long taskId, int result, String tip);
        void onLoginByLoginQrCodeComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onLoginBySmsCodeComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onLogoutComplete(long taskId, int result, String log);
        void onAutoLoginComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onPushLoginComplete(long taskId, AlitaLoginEntity.PushLoginExtInfo extInfo, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onGetBindQrCodeComplete(long taskId, int result, String familyName, String givenName, String qrCodeUrl);
        void onCheckBindQrCodeStateComplete(long taskId, int result, String errMsg, AlitaDefineEntity.LoginQrCodeNotifyStatus status, String nickname, String avatar, String avatarUrl, String username);
        /**
         * Has exactly the same parameter list as onCheckBindQrCodeStateComplete, so the two
         * results can be told apart only by which method is invoked.
         */
        void onCheckLoginQrCodeStateComplete(long taskId, int result, String errMsg, AlitaDefineEntity.LoginQrCodeNotifyStatus status, String nickname, String avatar, String avatarUrl, String username);
        void onSetPushAutoLoginStateComplete(long taskId, int result, String log);
        void onLoginByPasswordComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onLoginByIlinkComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
        void onLoginByBindQrCodeComplete(long taskId, AlitaUnifyErrorEntity.UnifyError retInfo);
    }

    /**
     * The field initializers for nativeHandle and callbackHandle run before this body, so both are
     * 0 when the native create call is made.
     */
    public LoginManager(long nativeHandle)
    {
        this.jniCreateLoginManagerFromHandle(nativeHandle);
    }

    /**
     * 设置回调接口
     * @param callback 回调接口实例
     */
    public void setCallback(Callback callback)
    {
        this.jniSetCallback(callback);
    }

    /**
     * 通过iLink方式登录
     * @param taskId 任务ID
     * @param userId 用户ID
     * @param tokenext 令牌扩展信息
     */
    public void loginByIlink(long taskId, String userId, byte[] tokenext)
    {
        // tokenext is handed to the native side as a raw byte array with no check in Java. The
        // native parameter for userId is named uin.
        this.jniLoginByIlink(taskId, userId, tokenext);
    }

    /**
     * 获取登录二维码
     * @param taskId 任务ID
     */
    public void getLoginQrCode(long taskId)
    {
        this.jniGetLoginQrCode(taskId);
    }

    /**
     * 获取登录短信验证码
     * @param taskId 任务ID
     * @param phone 手机号
     */
    public void getLoginSmsCode(long taskId, String phone)
    {
        this.jniGetLoginSmsCode(taskId, phone);
    }

    /**
     * 通过登录二维码登录
     * @param taskId 任务ID
     */
    public void loginByLoginQrCode(long taskId)
    {
        this.jniLoginByLoginQrCode(taskId);
    }

    /**
     * 通过密码登录
     * @param taskId 任务ID
     * @param uin 用户标识
     * @param token 令牌
     */
    public void loginByPassword(long taskId, String uin, String token)
    {
        // token is passed in the native parameter named passwd, with no encoding applied in Java.
        this.jniLoginByPassword(taskId, uin, token);
    }

    /**
     * 通过短信验证码登录
     * @param taskId 任务ID
     * @param phone 手机号
     * @param smsCode 短信验证码
     */
    public void loginBySmsCode(long taskId, String phone, String smsCode)
    {
        this.jniLoginBySmsCode(taskId, phone, smsCode);
    }

    /**
     * 退出登录
     * @param taskId 任务ID
     */
    public void logout(long taskId)
    {
        this.jniLogout(taskId);
    }

    /**
     * 自动登录
     * @param taskId 任务ID
     * @param uin 用户标识
     */
    public void autoLogin(long taskId, String uin)
    {
        this.jniAutoLogin(taskId, uin);
    }

    /**
     * 获取登录属性
     * @return 登录属性，解析失败时返回null
     */
    public AlitaLoginEntity.LoginAttr getLoginAttr()
    {
        byte[] array = this.jniGetLoginAttr();
        AlitaLoginEntity.LoginAttr loginAttr = null;
        try
        {
            // Only InvalidProtocolBufferException is caught and turned into a null result after
            // its stack trace is printed. Anything else thrown by parseFrom reaches the caller.
            loginAttr = AlitaLoginEntity.LoginAttr.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return loginAttr;
    }

    /**
     * 设置推送自动登录状态
     * @param taskId 任务ID
     * @param autoLogin 是否自动登录
     */
    public void setPushAutoLoginState(long taskId, boolean autoLogin)
    {
        this.jniSetPushAutoLoginState(taskId, autoLogin);
    }

    /**
     * 获取绑定二维码
     * @param taskId 任务ID
     * @param familyName 姓氏
     * @param givenName 名字
     * @param qrCodeType 二维码类型
     */
    public void getBindQrCode(long taskId, String familyName, String givenName, int qrCodeType)
    {
        // qrCodeType is passed as a plain int, unlike the enum arguments elsewhere in these
        // wrappers, which are converted with getNumber().
        this.jniGetBindQrCode(taskId, familyName, givenName, qrCodeType);
    }

    /**
     * 通过绑定二维码登录
     * @param taskId 任务ID
     */
    public void loginByBindQrCode(long taskId)
    {
        this.jniLoginByBindQrCode(taskId);
    }

    /**
     * 获取登录状态
     * @return 登录状态
     */
    public AlitaDefineEntity.LoginState getLoginState()
    {
        // forNumber returns null when no LoginState constant has the native number. An
        // unrecognized state therefore reaches the caller as null, not as an exception.
        return AlitaDefineEntity.LoginState.forNumber(this.jniGetLoginState());
    }

    /**
     * 可否推送登录
     * @param uin 用户标识
     * @return 是否可以推送登录
     */
    public boolean canPushLogin(String uin)
    {
        // Returns the native boolean directly, unlike pushLogin, which takes a taskId and returns
        // nothing.
        return this.jniCanPushLogin(uin);
    }

    /**
     * 推送登录
     * @param taskId 任务ID
     * @param uin 用户标识
     */
    public void pushLogin(long taskId, String uin)
    {
        this.jniPushLogin(taskId, uin);
    }

    /**
     * 检查登录二维码状态（异步）
     * @param taskId 任务ID
     */
    public void checkLoginQrCodeState(long taskId)
    {
        this.jniCheckLoginQrCodeState(taskId);
    }

    /**
     * 检查绑定二维码状态（异步）
     * @param taskId 任务ID
     */
    public void checkBindQrCodeState(long taskId)
    {
        this.jniCheckBindQrCodeState(taskId);
    }

    /**
     * 取消登录
     * @return 操作结果码
     */
    public int cancelLogin()
    {
        // Takes no taskId and returns the native result code directly.
        return this.jniCancelLogin();
    }

    /**
     * 销毁登录管理器
     */
    public void onDestroy()
    {
        // The native release runs before the Java handle fields are reset to 0.
        this.jniDestroyLoginManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    /**
     * After construction, onDestroy is the only Java method here that writes this field.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    // jni interface
    private native void jniCreateLoginManagerFromHandle(long nativeHandle);
    private native void jniSetCallback(Object callback);
    private native void jniLoginByIlink(long taskId, String uin, byte[] buffers);
    private native void jniGetLoginQrCode(long taskId);
    private native void jniGetLoginSmsCode(long taskId, String phone);
    private native void jniLoginByLoginQrCode(long taskId);
    private native void jniLoginByPassword(long taskId, String uin, String passwd);
    private native void jniLoginBySmsCode(long taskId, String phone, String smsCode);
    private native void jniLogout(long taskId);
    private native void jniAutoLogin(long taskId, String uin);
    private native byte[] jniGetLoginAttr();
    private native void jniSetPushAutoLoginState(long taskId, boolean bAutoLogin);
    private native void jniGetBindQrCode(long taskId, String familyName, String givenName, int qrCodeType);
    private native void jniLoginByBindQrCode(long taskId);
    private native int jniGetLoginState();
    private native boolean jniCanPushLogin(String uin);
    private native void jniPushLogin(long taskId, String uin);
    private native void jniCheckLoginQrCodeState(long taskId);
    private native void jniCheckBindQrCodeState(long taskId);
    private native int jniCancelLogin();
    private native void jniDestroyLoginManager();
}
