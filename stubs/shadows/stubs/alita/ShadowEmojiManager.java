/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.EmojiManager: the built-in emoji of the StartConfig and
 * the custom (saved) emoji of the logged-in account, kept by the in-memory AlitaServer.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "com.tencent.wechat.alita.interfaces.EmojiManager", isInAndroidSdk = false)
public class ShadowEmojiManager {

    /** Most custom emoji an account can keep. */
    static final int MAX_CUSTOM = 300;
    private static final Pattern MD5 = Pattern.compile("md5\\s*=\\s*\"([^\"]*)\"");

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateEmojiManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.EMOJI, callback);
    }

    /** Syncs the emoji panel: reports where the emoji files of the account live. */
    @Implementation
    protected void jniInitEmoji(long taskId, int emojiType, String tips) {
        AlitaServer.Account a = server().account(device.loggedIn);
        if (a == null) {
            device.emit(AlitaDevice.EMOJI, "onInitEmojiComplete", taskId, -1, String.valueOf(emojiType), "", "", "");
            return;
        }
        int n;
        synchronized (server()) {
            n = a.customEmoji.size();
        }
        String dir = device.dir("emoji/" + a.username).getAbsolutePath();
        device.emit(AlitaDevice.EMOJI, "onInitEmojiProgress", taskId, (long) n, (long) n, tips == null ? "" : tips);
        device.emit(AlitaDevice.EMOJI, "onInitEmojiComplete", taskId, 0, String.valueOf(emojiType), dir,
                device.dir("emoji/builtin").getAbsolutePath(), device.dir("emoji/store").getAbsolutePath());
    }

    /** The md5s named by the call, or the md5 of the emoji message emojiId when none are named. */
    private List<String> md5s(String[] names, long emojiId) {
        List<String> out = new ArrayList<>();
        if (names != null) for (String s : names) if (s != null && !s.isEmpty()) out.add(s);
        if (out.isEmpty() && emojiId != 0) {
            String md5 = md5OfMessage(emojiId);
            if (!md5.isEmpty()) out.add(md5);
        }
        return out;
    }

    @Implementation
    protected boolean jniEmojiOperationCheck(int panelType, int operation, String[] methodNameArray, long emojiId) {
        AlitaServer.Account a = server().account(device.loggedIn);
        List<String> md5s = md5s(methodNameArray, emojiId);
        if (a == null || md5s.isEmpty()) return false;
        synchronized (server()) {
            if (operation == AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel.getNumber())
                return a.customEmoji.containsAll(md5s);
            if (operation == AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAdd.getNumber()) {
                int fresh = 0;
                for (String m : md5s) if (!a.customEmoji.contains(m)) fresh++;
                return fresh > 0 && a.customEmoji.size() + fresh <= MAX_CUSTOM;
            }
            return a.customEmoji.containsAll(md5s);
        }
    }

    @Implementation
    protected void jniEmojiOperation(long taskId, int panelType, int operation, String[] methodNameArray, long emojiId) {
        AlitaServer.Account a = server().account(device.loggedIn);
        List<String> md5s = md5s(methodNameArray, emojiId);
        String first = md5s.isEmpty() ? "" : md5s.get(0);
        if (a == null || md5s.isEmpty()) {
            device.emit(AlitaDevice.EMOJI, "onEmojiOperationComplete", taskId, -1, first);
            return;
        }
        AlitaDefineEntity.CommonOperation op;
        synchronized (server()) {
            if (operation == AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel.getNumber()) {
                a.customEmoji.removeAll(md5s);
                op = AlitaDefineEntity.CommonOperation.kCommonOperationDelete;
            } else if (operation == AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAddToTop.getNumber()) {
                a.customEmoji.removeAll(md5s);
                a.customEmoji.addAll(0, md5s);
                op = AlitaDefineEntity.CommonOperation.kCommonOperationUpdate;
            } else {
                for (String m : md5s) if (!a.customEmoji.contains(m)) a.customEmoji.add(m);
                if (a.customEmoji.size() > MAX_CUSTOM) {
                    a.customEmoji.removeAll(md5s);
                    device.emit(AlitaDevice.EMOJI, "onEmojiOperationComplete", taskId, -2, first);
                    return;
                }
                op = AlitaDefineEntity.CommonOperation.kCommonOperationAdd;
            }
        }
        AlitaDefineEntity.EmojiPanelType panel = AlitaDefineEntity.EmojiPanelType.forNumber(panelType);
        device.emit(AlitaDevice.EMOJI, "onEmojiOperationComplete", taskId, 0, first);
        for (AlitaDevice d : server().devicesOf(a.username)) d.emit(AlitaDevice.EMOJI, "onEmojiUpdateEvent", op, panel);
    }

    /**
     * The account's custom (saved) emoji, newest first as the server keeps them; an emoji's file is
     * named when one lies under the account's emoji folder (where onInitEmojiComplete points).
     */
    @Implementation
    protected byte[] jniGetCustomEmojiList() {
        AlitaEmojiEntity.CustomEmojiList.Builder b = AlitaEmojiEntity.CustomEmojiList.newBuilder();
        AlitaServer.Account a = server().account(device.loggedIn);
        if (a == null) return b.build().toByteArray();
        List<String> md5s;
        synchronized (server()) {
            md5s = new ArrayList<>(a.customEmoji);
        }
        java.io.File dir = device.dir("emoji/" + a.username);
        for (String md5 : md5s) {
            java.io.File f = new java.io.File(dir, md5);
            String path = f.isFile() ? f.getAbsolutePath() : "";
            b.addCustomEmoji(AlitaEmojiEntity.CustomEmoji.newBuilder().setMd5(md5).setPath(path).setThumbPath(path));
        }
        return b.build().toByteArray();
    }

    @Implementation
    protected byte[] jniGetBuiltinEmojiList() {
        AlitaEmojiEntity.BuiltinEmojiList.Builder b = AlitaEmojiEntity.BuiltinEmojiList.newBuilder();
        if (device.config != null)
            device.config.getEmojiConfig().getBuiltinEomjiConfigList()
                    .forEach(e -> b.addBuiltinEmoji(AlitaEmojiEntity.BuiltinEmoji.newBuilder().setMd5(e.getMd5())));
        return b.build().toByteArray();
    }

    @Implementation
    protected String jniGetEmojiMd5FromMessage(long msgSvrId) {
        return md5OfMessage(msgSvrId);
    }

    /** The md5 of an emoji message, found by local msgid or by server id; "" if there is none. */
    private String md5OfMessage(long id) {
        AlitaServer.Account a = server().account(device.loggedIn);
        if (a == null) return "";
        synchronized (server()) {
            AlitaMessageEntity.Message m = a.messages.get(id);
            if (m == null) m = server().findBySvrId(a, id);
            if (m == null || m.getMsgType() != AlitaServer.TYPE_EMOJI) return "";
            Matcher x = MD5.matcher(m.getContent());
            return x.find() ? x.group(1) : "";
        }
    }
}
