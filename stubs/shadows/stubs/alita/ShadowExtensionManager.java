/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.ExtensionManager. Raw cgi requests are answered as the
 * in-memory AlitaServer would: a response whose field 1 is the BaseResponse (ret, errMsg);
 * the watch QR request also carries the account's QR card image in field 2, a shake the MatchInfo
 * of the user it matched in the server's shake pool; a shake add sends that user a friend request,
 * and push register/unregister keep or drop the device's token. Unknown cgis get
 * an error and no body. The completion carries (taskId, cmdId, errCode, body): the order the only
 * listener (app.chat2.KidsSource) dispatches on; the Callback interface names the two ints the
 * other way round.
 */
package stubs.alita;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;

import app.proto.schema.LoginSchema;
import app.proto.schema.MatchSchema;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "com.tencent.wechat.alita.interfaces.ExtensionManager", isInAndroidSdk = false)
public class ShadowExtensionManager {

    static final int CMD_SHAKE_QUIT = 3624, CMD_SHAKE_GET = 3832, CMD_SHAKE_ADD_CONTACT = 3918,
            CMD_GET_QRCODE = 4155, CMD_PUSH_REG = 4246, CMD_PUSH_UNREG = 6825;
    static final int ERR_NO_SUCH_CGI = -1, ERR_NOT_LOGGED_IN = -3;

    private AlitaDevice device;
    private final Set<Long> cancelled = ConcurrentHashMap.newKeySet();

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateExtensionManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.EXTENSION, callback);
    }

    @Implementation
    protected int jniCancelTask(long taskId) {
        return cancelled.add(taskId) ? 0 : -1;
    }

    @Implementation
    protected int jniSubscribeNotifyCmdIds(int[] cmdIdArray) {
        if (cmdIdArray == null) return -1;
        for (int id : cmdIdArray) device.notifyCmdIds.add(id);
        return 0;
    }

    @Implementation
    protected void jniSendRequest(long taskId, byte[] request) {
        AlitaExtensionEntity.ExtensionRequest req;
        try {
            req = AlitaExtensionEntity.ExtensionRequest.parseFrom(request);
        } catch (InvalidProtocolBufferException e) {
            device.emit(AlitaDevice.EXTENSION, "onSendRequestComplete", taskId, 0, ERR_NO_SUCH_CGI, new byte[0]);
            return;
        }
        int cmd = req.getCmdId();
        String user = device.loggedIn;
        byte[] body;
        int err = 0;
        switch (cmd) {
            case CMD_PUSH_REG:
            case CMD_PUSH_UNREG:
                body = user == null ? null : pushToken(cmd, req.getBody());
                break;
            case CMD_SHAKE_QUIT:
                body = user == null ? null : response(0, "", null);
                break;
            case CMD_SHAKE_GET:
                // the shake goes into the server's pool: matched with a user who shook within its window, or not
                body = user == null ? null : response(0, "", shakeMatch(user));
                break;
            case CMD_SHAKE_ADD_CONTACT:
                body = user == null ? null : shakeAdd(user, req.getBody());
                break;
            case CMD_GET_QRCODE:
                body = user == null ? null
                        : response(0, "", ByteString.copyFrom(AlitaServer.qrPngBytes("alita://contact/" + user)));
                break;
            default:
                body = new byte[0];
                err = ERR_NO_SUCH_CGI;
        }
        if (body == null) {
            body = new byte[0];
            err = ERR_NOT_LOGGED_IN;
        }
        byte[] out = body;
        int code = err;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (!cancelled.remove(taskId)) device.call(AlitaDevice.EXTENSION, "onSendRequestComplete", taskId, cmd, code, out);
        });
    }

    /** Answers a push register (LoginRequest) or unregister (LogoutRequest) of this device; a request that does not parse is refused. */
    private byte[] pushToken(int cmd, ByteString body) {
        try {
            if (cmd == CMD_PUSH_REG) LoginSchema.LoginRequest.parser().parsePartialFrom(body);
            if (cmd == CMD_PUSH_UNREG) LoginSchema.LogoutRequest.parser().parsePartialFrom(body);
            return response(0, "", null);
        } catch (InvalidProtocolBufferException e) {
            return response(-1, "bad request", null);
        }
    }

    /** The MatchInfo of the user this shake matched, or null (an answer without a match). */
    private static ByteString shakeMatch(String user) {
        String matchId = server().shake(user);
        if (matchId == null) return null;
        AlitaServer.Account other = server().account(server().shakePartner(matchId, user));
        return MatchSchema.MatchInfo.newBuilder().setMatchId(matchId).setUserName(other.username)
                .setNickName(other.nickname).setHeadImgUrl(AlitaServer.avatarUrl(other))
                .setAntispamTicket(server().shakeTicket(matchId)).build().toByteString();
    }

    /** An add request (TicketRequest) for the user matched by shaking goes to them as a friend request. */
    private static byte[] shakeAdd(String user, ByteString body) {
        try {
            MatchSchema.TicketRequest t = MatchSchema.TicketRequest.parser().parsePartialFrom(body);
            return server().shakeAddContact(user, t.getMatchId(), t.getUserName(), t.getAntispamTicket())
                    ? response(0, "", null) : response(-1, "no shake match", null);
        } catch (InvalidProtocolBufferException e) {
            return response(-1, "bad request", null);
        }
    }

    /** A cgi response: field 1 BaseResponse {1: ret, 2: {1: errMsg}}, field 2 the payload if any. */
    static byte[] response(int ret, String errMsg, ByteString payload) {
        try {
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            CodedOutputStream m = CodedOutputStream.newInstance(msg);
            m.writeInt32(1, ret);
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            CodedOutputStream so = CodedOutputStream.newInstance(s);
            so.writeString(1, errMsg);
            so.flush();
            m.writeBytes(2, ByteString.copyFrom(s.toByteArray()));
            m.flush();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            CodedOutputStream o = CodedOutputStream.newInstance(all);
            o.writeBytes(1, ByteString.copyFrom(msg.toByteArray()));
            if (payload != null) o.writeBytes(2, payload);
            o.flush();
            return all.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
