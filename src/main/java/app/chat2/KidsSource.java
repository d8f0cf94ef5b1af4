/*
 * Builds protobuf requests, wraps them as extension requests, and sends them through the extension
 * manager. It then handles every completion in one callback that dispatches on the command id.
 * Results leave by three routes: EventBus events, pending emitters found in RequestRegistry by
 * task id, or the static callback, which is cast to RegTokenTask. registerCallback must run first
 * so completions reach this object. The static fields are shared across all callers, and the last
 * response to arrive overwrites them.
 */
package app.chat2;

import kotlin.Lazy;
import io.reactivex.SingleEmitter;
import event.model.KidsQrcodeEvent;
import event.model.KidsUnRegEvent;
import event.model.ShakeCallbackEvent;
import org.greenrobot.eventbus.EventBus;
import app.keepalive.KeepAliveHelper;
import request.RequestRegistry;
import app.login.StartManager;
import app.media3.PathManager;
import app.proto.DeviceInfo;
import app.proto.DeviceInfoMessageBuilder;
import app.proto.ContainerMessage;
import app.proto.Envelope;
import app.proto.Envelope2;
import app.proto.Envelope3;
import app.proto.ReportBuilder;
import app.proto.LocationReport;
import app.proto.LoginRequest;
import app.proto.Record;
import app.proto.Response;
import app.proto.Response2;
import app.proto.Session;
import app.proto.BaseResponseBuilder;
import app.proto.WrapperMessage;
import push.PushManager;
import push.PushState;
import push.RegTokenTask;
import registration.PushRegistration;
import ui.BitmapUtil;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.tencent.wechat.alita.interfaces.ExtensionManager;
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class KidsSource implements ExtensionManager.Callback {
    /**
     * This is overwritten with the payload of each 3832 response that parses.
     */
    public static LoginRequest matchInfo;
    /**
     * When set, this receives push-registration results. It is cast to RegTokenTask before use, so
     * any other implementation assigned here fails with a ClassCastException.
     */
    public static SubscriptionRegistry callback;
    public static final KidsSource INSTANCE = new KidsSource();


    /**
     * Builds a Session carrying the token, with brand type 0, reg type 0, and a base request whose
     * uin and client version are 0. It sends that as command 4246, and the 4246 branch of
     * onSendRequestComplete reports the reply to the callback. A null token is logged first and
     * then throws NullPointerException before anything is sent.
     */
    public static void sendPushRegister(long taskId, String token) {
        // Only whether a token exists is logged; its value is masked as ***.
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "push reg token: " + (token != null ? "***" : null) + " brandType 0", null);
        BaseResponseBuilder builder = Session.DEFAULT_INSTANCE.toBuilder();
        if (token == null) {
            throw new NullPointerException();
        }
        builder.setToken(token);
        builder.setBrandType(0);
        builder.setRegType(0);
        DeviceInfoMessageBuilder baseRequestBuilder = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
        baseRequestBuilder.setUin(0);
        baseRequestBuilder.setClientVersion(0);
        DeviceInfo baseRequest = baseRequestBuilder.build();
        // The setter goes through the nested field builder when one is active.
        builder.setBaseRequest(baseRequest);
        // buildPartial followed by this check behaves like build(): a message missing required
        // fields throws instead of being sent.
        Session req2 = builder.buildPartial();
        if (!req2.isInitialized()) {
            throw new com.google.protobuf.UninitializedMessageException(req2);
        }

        // The base request field number is 1 here and 2 in sendShakeGet, since the two body
        // messages differ.
        AlitaExtensionEntity.ExtensionRequest extRequest = AlitaExtensionEntity.ExtensionRequest.newBuilder()
                .setBody(req2.toByteString())
                .setCmdId(4246)
                .setNetworkPolicy(3)
                .setSessionType(1)
                .setBaseRequestFieldNumber(1)
                .setUri("/cgi-bin/micromsg-bin/kidswatchreg")
                .build();

        // taskId is passed back unchanged in onSendRequestComplete, which is how replies get
        // matched to their callers.
        AlitaInstance.get().getExtensionManager().sendRequest(taskId, extRequest);

    }

    /**
     * Wraps the caller's header and a zeroed base request in an Envelope and sends it as command
     * 3832. The reply is parsed as Envelope2, stored in matchInfo, and posted as a
     * ShakeCallbackEvent of kind 1.
     */
    public static void sendShakeGet(Record header, long taskId) {
        ReportBuilder builder = Envelope.DEFAULT_INSTANCE.toBuilder();
        builder.setHeader(header);
        DeviceInfoMessageBuilder baseRequestBuilder = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
        baseRequestBuilder.setUin(0);
        baseRequestBuilder.setClientVersion(0);
        DeviceInfo baseRequest = baseRequestBuilder.build();
        builder.setBaseRequest(baseRequest);
        Envelope req2 = builder.buildPartial();
        if (!req2.isInitialized()) {
            throw new com.google.protobuf.UninitializedMessageException(req2);
        }

        AlitaExtensionEntity.ExtensionRequest extRequest = AlitaExtensionEntity.ExtensionRequest.newBuilder()
                .setBody(req2.toByteString())
                .setCmdId(3832)
                .setNetworkPolicy(3)
                .setSessionType(1)
                .setBaseRequestFieldNumber(2)
                .setUri("/cgi-bin/micromsg-bin/kidsshakeget")
                .build();

        AlitaInstance.get().getExtensionManager().sendRequest(taskId, extRequest);
    }

    @Override
    public final void onSendRequestComplete(long taskId, int cmdId, int errCode, byte[] body) throws IOException {
        EventBus eventBus;
        ShakeCallbackEvent event;
        if (errCode != 0) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "task_id " + taskId + " resp error : cmd_id : " + cmdId + " err_code : " + errCode, null);
        }
        // In this branch the ShakeCallbackEvent kind is 2. If parsing fails, the event carries -1.
        if (cmdId == 3624) {
            ContainerMessage resp = null;
            try {
                resp = (ContainerMessage) ContainerMessage.PARSER.parseFrom(body);
            } catch (Exception e) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "FUNC_KIDS_SHAKE_QUIT parse error", null);
            }
            if (resp != null) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "OnReceiveResponse FUNC_KIDS_SHAKE_QUIT " + resp.getInner().ret + " ", null);
                EventBus instance = EventBus.getDefault();
                // A transport error wins over the body: errCode 5 with ret 0 posts 5.
                int ret = errCode == 0 ? resp.getInner().ret : errCode;
                instance.post(new ShakeCallbackEvent(taskId, 2, ret, "", "", "", "", ""));

                return;
            }
            EventBus.getDefault().post(new ShakeCallbackEvent(taskId, 2, -1, "", "", "", "", ""));

            return;
        } else if (cmdId == 4155) {
            Response resp2 = null;
            try {
                resp2 = (Response) Response.PARSER.parseFrom(body);
            } catch (Exception e2) {
                e2.printStackTrace();
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", String.valueOf(cmdId) + " " + e2.getMessage(), null);
                EventBus.getDefault().post(new KidsQrcodeEvent(-1, ""));
                return;
            }
            KeepAliveHelper.logWithCode(resp2.getBaseResponse().ret, "OnReceiveResponse FUNC_KIDS_GET_QRCODE ", "MicroMsg.Kids.KidsSource");
            // Success needs all three of these: errCode 0, a non-empty QR payload, and ret 0.
            if (errCode == 0 && resp2.qrCode_.size() != 0 && resp2.getBaseResponse().ret == 0) {
                String rootDir = PathManager.wechatPath;
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder sb = stringBuilder;
                sb.append(PathManager.wechatPath);
                sb.append("/deviceqrcode");
                String pathBase = sb.toString();
                String delDir = pathBase;
                // clear previously saved QR codes
                if (delDir != null) {
                    try {
                        if (delDir.length() != 0) {
                            File file = new File(delDir);
                            if (file.exists()) {
                                File[] files = file.listFiles();
                                int length = files.length;
                                int index = 0;
                                while (index < length) {
                                    File child = files[index];
                                    if (child.isFile()) {
                                        new File(child.getPath()).delete();
                                    }
                                    index++;
                                }
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                File file4 = new File(pathBase);
                if (!file4.exists()) {
                    file4.mkdirs();
                }
                // A failed mkdirs is only logged. The write below then fails, and its catch logs
                // that failure.
                if (!file4.exists()) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    StringBuilder sb2 = stringBuilder2;
                    sb2.append("createDir(): fail to create dir=");
                    sb2.append(pathBase);
                    com.tencent.mars.xlog.Log.a("MicroMsg.Kids.PathUtil", sb2.toString(), null);
                }
                Lazy networkStatus = StartManager.startLazy;
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(pathBase);
                // The file is named after the latest user. With no user, append writes the text
                // null, so the file becomes deviceqrcode/null.
                AlitaUserEntity.User user = BitmapUtil.getAlitaSession().latestUser;
                String username = user != null ? user.getUsername() : null;
                stringBuilder3.append("/");
                stringBuilder3.append(username);
                String outImagePath = stringBuilder3.toString();
                File outImageFile = new File(outImagePath);
                BufferedOutputStream bufferedOutputStream = null;
                FileOutputStream outputStream = null;
                // Write errors are logged and swallowed. An IOException from flush or close in the
                // finally block escapes the method, which declares it.
                try {
                    outputStream = new FileOutputStream(outImageFile);
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                    ByteString qrCode = resp2.qrCode_;
                    int size = qrCode.size();
                    byte[] bytes;
                    if (size == 0) {
                        bytes = Internal.EMPTY_BYTE_ARRAY;
                    } else {
                        bytes = new byte[size];
                        qrCode.copyTo(bytes, 0);
                    }
                    bufferedOutputStream.write(bytes);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "get device qrcode ex: " + e4.getMessage(), null);
                } finally {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.flush();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
                // The emitter is looked up by taskId. If none is registered, the result is
                // dropped. On success the code reported is errCode, which is 0 on this path.
                SingleEmitter pendingListener = RequestRegistry.find(taskId);
                if (pendingListener != null) {
                    pendingListener.onSuccess(new KidsQrcodeEvent(errCode, outImagePath));
                }
            } else {
                SingleEmitter pendingListener2 = RequestRegistry.find(taskId);
                if (pendingListener2 != null) {
                    int code;
                    // When errCode is 0, a non-zero server ret is not passed on. For example,
                    // errCode 0 with ret 7 reports -1.
                    if (errCode == 0) {
                        code = -1;
                    } else {
                        code = errCode;
                    }
                    pendingListener2.onSuccess(new KidsQrcodeEvent(code, ""));
                }
            }
            // Logs the QR payload's byte count whatever the outcome.
            KeepAliveHelper.logWithCode(resp2.qrCode_.size(), "OnReceiveResponse FUNC_KIDS_GET_QRCODE :", "MicroMsg.Kids.KidsSource");
            return;
        } else if (cmdId == 4246) {
            Envelope3 resp3 = null;
            try {
                resp3 = (Envelope3) Envelope3.PARSER.parseFrom(body);
            } catch (Exception e5) {
                e5.printStackTrace();
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", String.valueOf(cmdId) + " " + e5.getMessage(), null);
                SubscriptionRegistry registry = callback;
                if (registry != null) {
                    int code;
                    if (errCode != 0) {
                        code = errCode;
                    } else {
                        code = -1;
                    }
                    ((RegTokenTask) registry).onPushRegResponse(taskId, code, "");
                }
                return;
            }
            SubscriptionRegistry registry2 = callback;
            if (registry2 != null) {
                int code = errCode == 0 ? resp3.getHeader().ret : errCode;
                String str = resp3.getHeader().getErrMsg().getString();
                ((RegTokenTask) registry2).onPushRegResponse(taskId, code, str);
            }
            // The registration is marked done whenever the transport succeeded, even if the
            // server's ret is non-zero.
            if (errCode == 0) {
                PushRegistration.onRegistered();
            }
            PushManager pushManager = PushState.INSTANCE;
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "reg lock idle", null);
            Response2 header = resp3 != null ? resp3.getHeader() : null;
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "OnReceiveResponse func_kids_push_reg " + header.ret + " ", null);
            return;
        } else if (cmdId != 6825) {
            // ShakeCallbackEvent kind 3. Unlike the other branches, this one posts errCode itself,
            // so errCode 0 with inner ret 5 posts 0. A parse failure posts -1.
            if (cmdId == 3918) {
                WrapperMessage resp4 = null;
                try {
                    resp4 = (WrapperMessage) WrapperMessage.PARSER.parseFrom(body);
                } catch (Exception e6) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "FUNC_KIDS_SHAKE_ADD_CONTACT parse error", null);
                }
                if (resp4 != null) {
                    Response2 inner = resp4.getInner();
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "OnReceiveResponse FUNC_KIDS_SHAKE_ADD_CONTACT " + (inner != null ? Integer.valueOf(inner.ret) : null) + "} ", null);
                    EventBus.getDefault().post(new ShakeCallbackEvent(taskId, 3, errCode, "", "", "", "", ""));
                    return;
                }
                EventBus.getDefault().post(new ShakeCallbackEvent(taskId, 3, -1, "", "", "", "", ""));
                return;
            } else if (cmdId == 3832) {
                Envelope2 resp6 = null;
                try {
                    resp6 = (Envelope2) Envelope2.PARSER.parseFrom(body);
                    int ret = resp6.getHeader().ret;
                    LoginRequest payload = resp6.getPayload();
                    String payloadUserName;
                    Integer userNameLength;
                    // Only the length of the payload's password field is logged, never its value.
                    if (payload != null && (payloadUserName = payload.getPassword()) != null) {
                        userNameLength = payloadUserName.length();
                    } else {
                        userNameLength = null;
                    }
                    String errMsg = resp6.getHeader().getErrMsg().getString();
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "OnReceiveResponse FUNC_KIDS_SHAKE_GET  err_code " + errCode + " ret " + ret + " userName " + userNameLength + "  " + errMsg, null);
                } catch (Exception e7) {
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.KidsSource", "FUNC_KIDS_SHAKE_GET parse error " + e7.getMessage(), null);
                }
                if (resp6 != null) {
                    matchInfo = resp6.getPayload();
                    eventBus = EventBus.getDefault();
                    int code = errCode == 0 ? resp6.getHeader().ret : errCode;
                    String str = resp6.getHeader().getErrMsg().getString();
                    String matchId = resp6.getPayload().getAccount();
                    String userName = resp6.getPayload().getPassword();
                    String headImgUrl = resp6.getPayload().getDeviceToken();
                    String nickName = resp6.getPayload().getNickName();
                    // The payload's account, password, device token and nickname fill the event's
                    // four string fields in that order.
                    event = new ShakeCallbackEvent(taskId, 1, code, str, matchId, userName, headImgUrl, nickName);
                } else {
                    eventBus = EventBus.getDefault();
                    event = new ShakeCallbackEvent(taskId, 1, -1, "parse error", "", "", "", "");
                }
                eventBus.post(event);
                return;
            } else {
                return;
            }
        } else {
            // In this branch a KidsUnRegEvent goes to EventBus. A parse failure with errCode 0
            // reports 0 here rather than -1.
            LocationReport resp5 = null;
            try {
                resp5 = (LocationReport) LocationReport.PARSER.parseFrom(body);
            } catch (Exception e8) {
                e8.printStackTrace();
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", String.valueOf(cmdId) + " " + e8.getMessage(), null);
                EventBus.getDefault().post(new KidsUnRegEvent(taskId, errCode == 0 ? 0 : errCode, ""));
                return;
            }
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "OnReceiveResponse func_kids_push_unreg  " + errCode + " " + resp5.getLocation().ret + " task_id " + taskId, null);
            // When a callback is set, this branch only logs the result and does not call the
            // callback.
            if (callback != null) {
                int code = errCode == 0 ? resp5.getLocation().ret : errCode;
                String errMsg = resp5.getLocation().getErrMsg().getString();
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "onPushUnRegResponse " + code + " " + errMsg, null);
            }
            EventBus instance2 = EventBus.getDefault();
            int code;
            if (errCode == 0) {
                code = resp5.getLocation().ret;
            } else {
                code = errCode;
            }
            String errMsg2 = resp5.getLocation().getErrMsg().getString();
            instance2.post(new KidsUnRegEvent(taskId, code, errMsg2));
            return;
        }
    }


    /**
     * Pushed notifications are ignored, including those for the ids subscribed in
     * registerCallback.
     */
    @Override
    public final void onReceiveNotifyEvent(int cmdId, String body) {
    }

    /**
     * Registers this object for request completions and subscribes to notifications for 3832,
     * 3918, 3624 and 4155. Those notifications arrive at onReceiveNotifyEvent, which drops them.
     */
    public final void registerCallback() {
        AlitaInstance.get().getExtensionManager().subscribeNotifyCmdIds(new int[]{3832, 3918, 3624, 4155});
        AlitaInstance.get().getExtensionManager().setCallback(this);
    }
}
