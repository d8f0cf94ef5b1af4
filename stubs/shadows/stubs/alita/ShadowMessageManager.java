/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.MessageManager. Messages are stored per account and per
 * conversation by the in-memory AlitaServer; media files are uploaded to it when sent and
 * written under the SDK path when downloaded.
 */
package stubs.alita;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(className = "com.tencent.wechat.alita.interfaces.MessageManager", isInAndroidSdk = false)
public class ShadowMessageManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    private AlitaServer.Account me() {
        return server().account(device.loggedIn);
    }

    @Implementation
    protected void jniCreateMessageManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.MESSAGE, callback);
    }

    // ------------------------------------------------------------------ reading

    @Implementation
    protected byte[] jniGetMessageList(String talker, long offsetMsgId, int pageSize, long indexMsgId, int orderType) {
        if (device.loggedIn == null) return new byte[0];
        return server().messageList(device.loggedIn, talker, offsetMsgId, pageSize,
                orderType == AlitaDefineEntity.OrderType.kOrderTypeDesc.getNumber()).toByteArray();
    }

    @Implementation
    protected byte[] jniGetMessage(long msgId) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            AlitaMessageEntity.Message m = a == null ? null : a.messages.get(msgId);
            return m == null ? new byte[0] : m.toByteArray();
        }
    }

    // ------------------------------------------------------------------ local edits

    @Implementation
    protected int jniDeleteMessage(String talker) {
        return device.loggedIn == null ? -1 : server().deleteMessages(device.loggedIn, talker);
    }

    @Implementation
    protected int jniDeleteMessage1(long id) {
        AlitaServer.Account a = me();
        return a == null ? -1 : server().deleteMessage(a, id);
    }

    /** Marks a received media message opened (flag bit 2); 0, or -1 if there is no such message. */
    @Implementation
    protected int jniMarkMessageOpened(long id) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            AlitaMessageEntity.Message m = a == null ? null : a.messages.get(id);
            if (m == null) return -1;
            if ((m.getFlag() & 2) == 0) server().update(a, m.toBuilder().setFlag(m.getFlag() | 2).build());
            return 0;
        }
    }

    @Implementation
    protected void jniRecallMessage(long requestId, long msgId) {
        String err = device.loggedIn == null ? "not logged in" : server().recall(device.loggedIn, msgId);
        device.emit(AlitaDevice.MESSAGE, "onRecallMessageComplete", requestId, err == null ? 0 : -1, err == null ? "" : err, msgId);
    }


    @Implementation
    protected void jniDownloadMessageContent(long requestId, long messageId, int downloadType) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            AlitaMessageEntity.Message m = a == null ? null : a.messages.get(messageId);
            if (m == null) {
                device.emit(AlitaDevice.MESSAGE, "onDownloadMessageContentComplete", requestId, -1, "message not found", messageId);
                return;
            }
            if (!m.getMediaPath().isEmpty() && new File(m.getMediaPath()).isFile()) {
                device.emit(AlitaDevice.MESSAGE, "onDownloadMessageContentComplete", requestId, 0, "", messageId);
                return;
            }
            AlitaServer.Media media = server().media.get(m.getMsgSvrid());
            if (media == null || media.data == null) {
                server().update(a, m.toBuilder().setStatus(AlitaServer.STATUS_DOWNLOAD_FAILED).build());
                device.emit(AlitaDevice.MESSAGE, "onDownloadMessageContentComplete", requestId, -5103059, "file expired", messageId);
                return;
            }
            File dir = device.dir("media/" + m.getConversationName());
            File file = new File(dir, m.getMsgid() + "." + media.ext);
            AlitaMessageEntity.Message.Builder b = m.toBuilder();
            boolean ok = AlitaServer.writeFile(file, media.data);
            if (ok && media.thumb != null) {
                File thumb = new File(dir, m.getMsgid() + "_thumb.jpg");
                ok = AlitaServer.writeFile(thumb, media.thumb);
                b.setThumbPath(thumb.getAbsolutePath());
            } else if (ok && m.getMsgType() == AlitaServer.TYPE_IMAGE) {
                b.setThumbPath(file.getAbsolutePath());
            }
            if (!ok) {
                server().update(a, m.toBuilder().setStatus(AlitaServer.STATUS_DOWNLOAD_FAILED).build());
                device.emit(AlitaDevice.MESSAGE, "onDownloadMessageContentComplete", requestId, -2, "can't write " + file, messageId);
                return;
            }
            device.emit(AlitaDevice.MESSAGE, "onMessageProgressEvent", AlitaDefineEntity.ProgressType.kProgressTypeDownload,
                    messageId, (long) media.data.length, (long) media.data.length);
            server().update(a, b.setMediaPath(file.getAbsolutePath()).setStatus(AlitaServer.STATUS_DOWNLOADED).build());
            device.emit(AlitaDevice.MESSAGE, "onDownloadMessageContentComplete", requestId, 0, "", messageId);
        }
    }

    // ------------------------------------------------------------------ sending

    /** Checks that the logged-in account may write to target; an error text, or null. */
    private String refuse(String target) {
        AlitaServer.Account a = me();
        if (a == null) return "not logged in";
        synchronized (server()) {
            AlitaServer.Room room = server().rooms.get(target);
            if (room != null) return room.members.containsKey(a.username) ? null : "not a member of the group";
            if (server().account(target) == null) return "no such user";
            if (!a.contacts.containsKey(target) && !target.equals(a.username)) return "not a friend";
        }
        return null;
    }

    private void send(long requestId, String callback, String target, int type, String content, ByteString bytes,
            AlitaServer.Media media, int mediaLen, String mediaPath, String thumbPath) {
        send(requestId, callback, target, type, content, bytes, media, mediaLen, mediaPath, thumbPath, null);
    }

    private void send(long requestId, String callback, String target, int type, String content, ByteString bytes,
            AlitaServer.Media media, int mediaLen, String mediaPath, String thumbPath, String[] atUsers) {
        String err = refuse(target);
        if (err == null && media != null && media.data == null) err = "file not found: " + mediaPath;
        if (err != null) {
            device.emit(AlitaDevice.MESSAGE, callback, requestId, -1, err, 0L);
            return;
        }
        AlitaMessageEntity.Message m = server().deliver(device.loggedIn, target, type, content, bytes, media, mediaLen,
                mediaPath, thumbPath, atUsers);
        if (media != null)
            device.emit(AlitaDevice.MESSAGE, "onMessageProgressEvent", AlitaDefineEntity.ProgressType.kProgressTypeUpload,
                    m.getMsgid(), (long) media.data.length, (long) media.data.length);
        device.emit(AlitaDevice.MESSAGE, callback, requestId, 0, "", m.getMsgid());
    }

    private static AlitaServer.Media media(String path, String ext, String thumbPath) {
        AlitaServer.Media m = new AlitaServer.Media();
        m.data = AlitaServer.readFile(path);
        m.thumb = AlitaServer.readFile(thumbPath);
        m.ext = AlitaServer.ext(path, ext);
        return m;
    }

    @Implementation
    protected void jniSendTextMessage(long requestId, String target, String content) {
        send(requestId, "onSendTextMessageComplete", target, AlitaServer.TYPE_TEXT, content, null, null, 0, null, null);
    }

    @Implementation
    protected void jniSendTextMessageExten(long requestId, String target, String content, String[] pushAtUsers) {
        send(requestId, "onSendTextMessageExtenComplete", target, AlitaServer.TYPE_TEXT, content, null, null, 0, null, null, pushAtUsers);
    }

    @Implementation
    protected void jniSendVoiceMessage(long requestId, String target, String fileId, int mediaFormat, int duration) {
        String ext = mediaFormat == 1 ? "amr" : mediaFormat == 0 ? "spx" : "silk";
        AlitaServer.Media m = media(fileId, ext, null);
        send(requestId, "onSendVoiceMessageComplete", target, AlitaServer.TYPE_VOICE,
                "<msg><voicemsg voicelength=\"" + duration + "\" voiceformat=\"" + mediaFormat + "\" /></msg>",
                null, m, duration, fileId, null);
    }

    @Implementation
    protected void jniSendImageMessage(long requestId, String target, String fileId, String thumbnailFileId, boolean isOriginal) {
        AlitaServer.Media m = media(fileId, "jpg", thumbnailFileId);
        int len = m.data == null ? 0 : m.data.length;
        send(requestId, "onSendImageMessageComplete", target, AlitaServer.TYPE_IMAGE,
                "<msg><img length=\"" + len + "\" hdlength=\"" + (isOriginal ? len : 0) + "\" /></msg>",
                null, m, len, fileId, thumbnailFileId == null || thumbnailFileId.isEmpty() ? fileId : thumbnailFileId);
    }

    @Implementation
    protected void jniSendVideoMessage(long requestId, String target, byte[] videoInfo, boolean isOriginal) {
        AlitaMessageEntity.VideoInfo info;
        try {
            info = AlitaMessageEntity.VideoInfo.parseFrom(videoInfo);
        } catch (InvalidProtocolBufferException e) {
            device.emit(AlitaDevice.MESSAGE, "onSendVideoMessageComplete", requestId, -1, "bad video info", 0L);
            return;
        }
        AlitaServer.Media m = media(info.getVideoFilePath(), "mp4", info.getVideoThumbFilePath());
        send(requestId, "onSendVideoMessageComplete", target, AlitaServer.TYPE_VIDEO,
                "<msg><videomsg playlength=\"" + info.getPlayLength() + "\" length=\"" + info.getVideoLength()
                        + "\" cdnthumbwidth=\"" + info.getThumbWidth() + "\" cdnthumbheight=\"" + info.getThumbHeight() + "\" /></msg>",
                null, m, info.getPlayLength(), info.getVideoFilePath(), info.getVideoThumbFilePath());
    }

    @Implementation
    protected void jniSendEmojiMessage(long requestId, String target, String emojiMd5) {
        if (emojiMd5 == null || emojiMd5.isEmpty()) {
            device.emit(AlitaDevice.MESSAGE, "onSendEmojiMessageComplete", requestId, -1, "no emoji md5", 0L);
            return;
        }
        send(requestId, "onSendEmojiMessageComplete", target, AlitaServer.TYPE_EMOJI, AlitaServer.emojiXml(emojiMd5),
                null, null, 0, null, null);
    }

    @Implementation
    protected void jniSendAppMessage(long requestId, String target, int msgType, byte[] content) {
        String xml = device.loggedIn == null || content == null ? null : server().appXml(device.loggedIn, msgType, content);
        if (xml == null) {
            device.emit(AlitaDevice.MESSAGE, "onSendAppMessageComplete", requestId, -1, "bad app message content", 0L);
            return;
        }
        send(requestId, "onSendAppMessageComplete", target, AlitaServer.TYPE_APP, xml, ByteString.copyFrom(content),
                null, 0, null, null);
    }
}
