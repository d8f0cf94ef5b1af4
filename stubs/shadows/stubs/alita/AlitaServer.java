/*
 * STAND-IN for the native SDK (libwechat_alita) and the chat server behind it, neither of which
 * can be had here. A small in-memory account and chat server: accounts, QR login and watch
 * binding, contacts and friend requests, conversations and messages, chat rooms, calls, emoji,
 * shake-to-add matching, pay-code binding (a billing stand-in that answers "unpaid"). The Robolectric shadows in this
 * package route every native method of com.tencent.wechat.alita.interfaces here. Tests (and a
 * run of the app) act as the other side through the public methods marked "server side".
 */
package stubs.alita;

import com.google.protobuf.ByteString;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.wechat.alita.proto.entity.AlitaAppMessageEntity;
import com.tencent.wechat.alita.proto.entity.AlitaBaseRequestEntity;
import com.tencent.wechat.alita.proto.entity.AlitaChatRoomEntity;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.CommonOperation;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginQrCodeNotifyStatus;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class AlitaServer {

    // message status numbers of this stand-in (1 sending and 2 send failed never outlive a send here)
    public static final int STATUS_SENT = 3, STATUS_RECEIVED = 4, STATUS_DOWNLOADED = 5, STATUS_DOWNLOAD_FAILED = 6;
    // message type numbers
    public static final int TYPE_TEXT = 1, TYPE_IMAGE = 3, TYPE_VOICE = 34, TYPE_VERIFY = 37,
            TYPE_VIDEO = 43, TYPE_EMOJI = 47, TYPE_APP = 49, TYPE_VOIP = 50, TYPE_SYSTEM = 10000;
    /** A QR code can be scanned for this long (ms). */
    public static final long QR_LIFETIME_MS = 5 * 60_000L;
    /** An unanswered call ends after this long (ms); a test may lengthen it to see the app's own end. */
    public static long callTimeoutMs = 60_000L;

    private static AlitaServer instance = new AlitaServer();
    /** The Application of the Robolectric test the server belongs to: each test starts empty. */
    private Object application;

    public static synchronized AlitaServer get() {
        Object app = currentApplication();
        if (instance.application == null) instance.application = app;
        else if (app != null && app != instance.application) {
            instance = new AlitaServer();
            instance.application = app;
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            return org.robolectric.RuntimeEnvironment.getApplication();
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }

    /** Server side: forgets every account, device and message (a new test does this by itself). */
    public static synchronized void reset() {
        instance = new AlitaServer();
        instance.application = currentApplication();
    }

    // ------------------------------------------------------------------ state

    static final class Account {
        final String username;
        String nickname;
        String alias = "";
        int accountType = 1;
        byte[] avatar;
        long updateTime = nowSec();
        final Map<String, ContactEntry> contacts = new LinkedHashMap<>();
        final Map<String, Verify> verifies = new LinkedHashMap<>();
        final TreeMap<Long, AlitaMessageEntity.Message> messages = new TreeMap<>();
        final Map<String, Conv> conversations = new LinkedHashMap<>();
        final List<String> customEmoji = new ArrayList<>();
        int payBindState;
        String bindingCode = "";
        /** The phone account whose wallet pays for this account's pay codes, once bound. */
        String payer;
        Account(String username, String nickname) {
            this.username = username;
            this.nickname = nickname;
        }
    }

    static final class ContactEntry {
        String remark = "";
        boolean mute, top;
    }

    static final class Verify {
        String from, content;
        int state; // 0 new, 1 read, 2 accepted
        long time = nowSec();
    }

    static final class Conv {
        final String name;
        int unread;
        long seq;
        Conv(String name) {
            this.name = name;
        }
    }

    static final class Room {
        final String id;
        String owner, name = "", announcement = "";
        final Map<String, String> members = new LinkedHashMap<>(); // username -> display name
        final java.util.Set<String> muted = new LinkedHashSet<>();
        final java.util.Set<String> saved = new LinkedHashSet<>();
        Room(String id) {
            this.id = id;
        }
    }

    static final class Media {
        byte[] data, thumb;
        String ext;
        String transcript;
    }

    static final class QrTicket {
        String uuid, content, path;
        boolean bind;
        String familyName = "", givenName = "";
        LoginQrCodeNotifyStatus status = LoginQrCodeNotifyStatus.kWaitScan;
        String scanner;
        long created = System.currentTimeMillis();
        AlitaDevice device;
        boolean expired() {
            return System.currentTimeMillis() - created > QR_LIFETIME_MS;
        }
    }

    static final class Call {
        String caller, callee;
        int mediaType;
        boolean connected, finished;
        long connectedAt;
    }

    /** What the server keeps per device id: accounts that logged in there, and live sessions. */
    static final class DeviceRecord {
        final Map<String, Long> users = new LinkedHashMap<>();
        final java.util.Set<String> sessions = new LinkedHashSet<>();
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<Long, Media> media = new LinkedHashMap<>();
    final Map<String, QrTicket> tickets = new LinkedHashMap<>();
    final Map<String, DeviceRecord> deviceRecords = new LinkedHashMap<>();
    final Map<Long, AlitaDevice> devices = new LinkedHashMap<>();
    final List<Call> calls = new ArrayList<>();
    final AtomicLong nextHandle = new AtomicLong(1);
    final AtomicLong nextTask = new AtomicLong(1);
    final AtomicLong nextMsgId = new AtomicLong(1);
    final AtomicLong nextSvrId = new AtomicLong(7_000_000_000L);
    final AtomicLong nextSeq = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();

    static long nowSec() {
        return System.currentTimeMillis() / 1000L;
    }

    String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static AlitaUnifyErrorEntity.UnifyError error(int code, String content) {
        return AlitaUnifyErrorEntity.UnifyError.newBuilder()
                .setErrorCode(code)
                .setType(code == 0 ? AlitaUnifyErrorEntity.UnifyErrorShowType.kUnifyErrorShowTypeNone
                        : AlitaUnifyErrorEntity.UnifyErrorShowType.kUnifyErrorShowTypeMsgBox)
                .setAction(AlitaUnifyErrorEntity.UnifyErrorAction.kUnifyErrorActionNone)
                .setTitle("")
                .setContent(content)
                .setUrl("")
                .build();
    }

    static final AlitaUnifyErrorEntity.UnifyError OK = error(0, "");

    // ------------------------------------------------------------------ devices

    synchronized AlitaDevice newDevice(String dataDir) {
        AlitaDevice d = new AlitaDevice(nextHandle.getAndIncrement(), dataDir);
        devices.put(d.handle, d);
        return d;
    }

    synchronized AlitaDevice device(long contextHandle) {
        return devices.get(contextHandle);
    }

    /** The context that a manager handle belongs to. */
    AlitaDevice deviceOfManager(long managerHandle) {
        return device(managerHandle / 64);
    }

    synchronized void destroyDevice(AlitaDevice d) {
        devices.remove(d.handle);
    }

    synchronized List<AlitaDevice> devicesOf(String username) {
        List<AlitaDevice> out = new ArrayList<>();
        for (AlitaDevice d : devices.values()) if (username.equals(d.loggedIn)) out.add(d);
        return out;
    }

    synchronized DeviceRecord record(AlitaDevice d) {
        return deviceRecords.computeIfAbsent(d.deviceId(), k -> new DeviceRecord());
    }

    // ------------------------------------------------------------------ server side: accounts

    /** Server side: creates (or renames) an account. */
    public synchronized void registerAccount(String username, String nickname, String alias) {
        Account a = accounts.get(username);
        if (a == null) accounts.put(username, a = new Account(username, nickname));
        a.nickname = nickname;
        a.alias = alias == null ? "" : alias;
        a.updateTime = nowSec();
    }

    synchronized Account account(String username) {
        if (username == null || username.isEmpty()) return null;
        return accounts.get(username);
    }

    synchronized Account ensure(String username, String nickname) {
        Account a = accounts.get(username);
        if (a == null) accounts.put(username, a = new Account(username, nickname == null ? username : nickname));
        return a;
    }

    /** Server side: makes a and b friends of each other (both sides are told). */
    public synchronized void addFriendship(String a, String b) {
        Account x = ensure(a, a), y = ensure(b, b);
        if (!x.contacts.containsKey(b)) x.contacts.put(b, new ContactEntry());
        if (!y.contacts.containsKey(a)) y.contacts.put(a, new ContactEntry());
        x.verifies.remove(b);
        y.verifies.remove(a);
        contactChanged(a, b, CommonOperation.kCommonOperationAdd);
        contactChanged(b, a, CommonOperation.kCommonOperationAdd);
    }

    /** Server side: from asks to become to's friend (to sees a verify entry and a type 37 notice). */
    public synchronized void requestFriend(String from, String to, String text) {
        Account f = ensure(from, from), t = ensure(to, to);
        if (t.contacts.containsKey(from)) return;
        Verify v = new Verify();
        v.from = from;
        v.content = text == null ? "" : text;
        t.verifies.put(from, v);
        AlitaContactEntity.VerifyContact vc = verifyProto(t, v);
        for (AlitaDevice d : devicesOf(to)) {
            d.emit(AlitaDevice.CONTACT, "onVerifyContactUpdateEvent", CommonOperation.kCommonOperationAdd, vc);
            d.emit(AlitaDevice.CONTACT, "onNewVerifyEvent", CommonOperation.kCommonOperationAdd, verifySummary(t));
            d.emit(AlitaDevice.MESSAGE, "onMessageNotifyEvent", AlitaMessageEntity.MessageNotify.newBuilder()
                    .setMsgType(TYPE_VERIFY).setFromUsername(from).setNickname(f.nickname)
                    .setContent(v.content).setAvatarUrl(avatarUrl(f)).setMsgCreateTime(v.time).build());
        }
    }

    /** Server side: by accepts the friend request that from sent. */
    public synchronized boolean acceptFriendRequest(String by, String from) {
        Account a = account(by);
        if (a == null || !a.verifies.containsKey(from)) return false;
        addFriendship(by, from);
        return true;
    }

    /** Server side: tells every device of username that its session ended. */
    public synchronized void kickOut(String username) {
        for (AlitaDevice d : devicesOf(username)) {
            record(d).sessions.remove(username);
            d.loggedIn = null;
            d.loginState = LoginState.kLoginStateKickedOut;
            Account a = account(username);
            d.emit(AlitaDevice.LOGIN, "onLoginStateChangeEvent", LoginState.kLoginStateKickedOut,
                    a.nickname, a.alias, error(-100, "kicked out"));
        }
    }

    public synchronized List<String> contactsOf(String username) {
        Account a = account(username);
        return a == null ? Collections.emptyList() : new ArrayList<>(a.contacts.keySet());
    }

    // ------------------------------------------------------------------ server side: QR login

    /** Server side: the uuid of the newest QR code that still waits for a scan, or null. */
    public synchronized String latestQrCode() {
        String last = null;
        for (QrTicket t : tickets.values())
            if (!t.expired() && (t.status == LoginQrCodeNotifyStatus.kWaitScan || t.status == LoginQrCodeNotifyStatus.kWaitConfirm))
                last = t.uuid;
        return last;
    }

    /** Server side: a phone logged in as username scans the code (uuid or the code's content). */
    public synchronized boolean scanQrCode(String uuidOrContent, String username, String nickname) {
        QrTicket t = ticket(uuidOrContent);
        if (t == null || t.expired() || t.status != LoginQrCodeNotifyStatus.kWaitScan) return false;
        Account a = ensure(username, nickname);
        if (nickname != null && !nickname.isEmpty()) a.nickname = nickname;
        t.scanner = username;
        t.status = LoginQrCodeNotifyStatus.kWaitConfirm;
        t.device.emit(AlitaDevice.LOGIN, "onLoginQrCodeStateChangeEvent", t.status, a.nickname, "", t.path, "");
        return true;
    }

    /** Server side: the phone that scanned confirms the login (or the binding of the watch). */
    public synchronized boolean confirmQrCode(String uuidOrContent) {
        QrTicket t = ticket(uuidOrContent);
        if (t == null || t.expired() || t.status != LoginQrCodeNotifyStatus.kWaitConfirm) return false;
        t.status = LoginQrCodeNotifyStatus.kConfirm;
        t.device.emit(AlitaDevice.LOGIN, "onLoginQrCodeStateChangeEvent", t.status, account(t.scanner).nickname, "", t.path, "");
        return true;
    }

    /** Server side: the phone that scanned turns the login down. */
    public synchronized boolean cancelQrCode(String uuidOrContent) {
        QrTicket t = ticket(uuidOrContent);
        if (t == null || t.status == LoginQrCodeNotifyStatus.kConfirm) return false;
        t.status = LoginQrCodeNotifyStatus.kCancel;
        t.device.emit(AlitaDevice.LOGIN, "onLoginQrCodeStateChangeEvent", t.status, "", "", t.path, "");
        return true;
    }

    synchronized QrTicket ticket(String uuidOrContent) {
        if (uuidOrContent == null) return null;
        QrTicket t = tickets.get(uuidOrContent);
        if (t != null) return t;
        for (QrTicket x : tickets.values()) if (uuidOrContent.equals(x.content)) return x;
        return null;
    }

    synchronized QrTicket newTicket(AlitaDevice d, boolean bind, String familyName, String givenName) {
        if (d.qrTicket != null) tickets.remove(d.qrTicket.uuid);
        QrTicket t = new QrTicket();
        t.uuid = randomHex(16);
        t.bind = bind;
        t.familyName = familyName == null ? "" : familyName;
        t.givenName = givenName == null ? "" : givenName;
        t.content = (bind ? "alita://bind/" : "alita://login/") + t.uuid;
        t.device = d;
        File png = new File(d.dir("qrcode"), t.uuid + ".png");
        writeQrPng(t.content, png);
        t.path = png.getAbsolutePath();
        tickets.put(t.uuid, t);
        d.qrTicket = t;
        return t;
    }

    /** The status a check of the device's ticket reports; expiry is noticed here. */
    synchronized LoginQrCodeNotifyStatus checkTicket(QrTicket t) {
        if (t == null) return LoginQrCodeNotifyStatus.kServerError;
        if (t.expired()) expire(t);
        return t.status;
    }

    /** Ends the life of a code that was not confirmed in time; false if it already ended. */
    synchronized boolean expire(QrTicket t) {
        if (t.status != LoginQrCodeNotifyStatus.kWaitScan && t.status != LoginQrCodeNotifyStatus.kWaitConfirm) return false;
        t.status = LoginQrCodeNotifyStatus.kTimeOut;
        return true;
    }

    /** Finishes a QR login whose code the phone confirmed; false if there is none. */
    synchronized boolean loginByTicket(AlitaDevice d, boolean bind) {
        QrTicket t = d.qrTicket;
        if (t == null || t.bind != bind || t.status != LoginQrCodeNotifyStatus.kConfirm) return false;
        tickets.remove(t.uuid);
        d.qrTicket = null;
        String username;
        if (bind) {
            // binding creates the watch's own (kid) account, a friend of the parent who scanned
            Account watch = null;
            for (String u : record(d).users.keySet()) {
                Account a = account(u);
                if (a != null && a.accountType == 2 && a.contacts.containsKey(t.scanner)) watch = a;
            }
            if (watch == null) {
                String name = (t.familyName + t.givenName).trim();
                Account parent = account(t.scanner);
                watch = ensure("wxid_watch_" + randomHex(10), name.isEmpty() ? parent.nickname + "的手表" : name);
                watch.accountType = 2;
                addFriendship(watch.username, t.scanner);
            }
            username = watch.username;
        } else {
            username = t.scanner;
        }
        startSession(d, username);
        return true;
    }

    /** Logs username in on d: stores the account for the device and tells the callbacks. */
    synchronized void startSession(AlitaDevice d, String username) {
        Account a = account(username);
        DeviceRecord r = record(d);
        r.users.remove(username);
        r.users.put(username, nowSec());
        r.sessions.add(username);
        a.updateTime = nowSec();
        d.loggedIn = username;
        d.loginState = LoginState.kLoginStateLoggingIn;
        d.emit(AlitaDevice.LOGIN, "onLoginStateChangeEvent", LoginState.kLoginStateLoggingIn, a.nickname, a.alias, OK);
        d.loginState = LoginState.kLoginStateLoggedIn;
        d.contactInit = 100;
        d.emit(AlitaDevice.LOGIN, "onLoginStateChangeEvent", LoginState.kLoginStateLoggedIn, a.nickname, a.alias, OK);
        d.emit(AlitaDevice.CONVERSATION, "onConversationListSyncUpdateEvent", AlitaDefineEntity.ConversationSyncAction.kConversationSyncActionBegin);
        d.emit(AlitaDevice.CONVERSATION, "onConversationListSyncUpdateEvent", AlitaDefineEntity.ConversationSyncAction.kConversationSyncActionEnd);
    }

    /** The account stored last on this device whose session is still valid, or null. */
    synchronized String resumableUser(AlitaDevice d, String wanted) {
        DeviceRecord r = record(d);
        String pick = null;
        for (String u : r.users.keySet()) if (wanted == null || wanted.isEmpty() || wanted.equals(u)) pick = u;
        return pick != null && r.sessions.contains(pick) && account(pick) != null ? pick : null;
    }

    synchronized void endSession(AlitaDevice d) {
        if (d.loggedIn != null) record(d).sessions.remove(d.loggedIn);
        d.loggedIn = null;
        d.contactInit = 0;
        d.loginState = LoginState.kLoginStateLoggedOut;
    }

    static void writeQrPng(String content, File out) {
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            writePng(m, out);
        } catch (WriterException | IOException e) {
            throw new IllegalStateException("QR image: " + e.getMessage(), e);
        }
    }

    static byte[] qrPngBytes(String content) {
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(image(m), "png", bos);
            return bos.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException("QR image: " + e.getMessage(), e);
        }
    }

    private static BufferedImage image(BitMatrix m) {
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        return img;
    }

    private static void writePng(BitMatrix m, File out) throws IOException {
        out.getParentFile().mkdirs();
        ImageIO.write(image(m), "png", out);
    }

    // ------------------------------------------------------------------ users and contacts (protos)

    static String avatarUrl(Account a) {
        return a.avatar == null ? "" : "alita://avatar/" + a.username + "?v=" + a.updateTime;
    }

    synchronized AlitaUserEntity.UserList userList(AlitaDevice d) {
        AlitaUserEntity.UserList.Builder b = AlitaUserEntity.UserList.newBuilder();
        DeviceRecord r = record(d);
        // newest login first: callers take user 0 (or the greatest update time, first on ties)
        List<Map.Entry<String, Long>> entries = new ArrayList<>(r.users.entrySet());
        Collections.reverse(entries);
        for (Map.Entry<String, Long> e : entries) {
            Account a = account(e.getKey());
            if (a == null) continue;
            LoginState st = e.getKey().equals(d.loggedIn) ? LoginState.kLoginStateLoggedIn
                    : r.sessions.contains(e.getKey()) ? LoginState.kLoginStateIdle : LoginState.kLoginStateLoggedOut;
            b.addUser(AlitaUserEntity.User.newBuilder().setUsername(a.username).setNickname(a.nickname)
                    .setAvatarUrl(avatarUrl(a)).setStatus(st.getNumber()).setUpdateTime(e.getValue())
                    .setAccountType(a.accountType));
        }
        return b.build();
    }

    static AlitaUserEntity.UserProfile profile(Account a) {
        return AlitaUserEntity.UserProfile.newBuilder()
                .setUserInfo(AlitaUserEntity.ModUserInfo.newBuilder()
                        .setUserName(str(a.username)).setNickName(str(a.nickname))
                        .setBindMobile(str("")).setAlias(a.alias))
                .setUserInfoExt(AlitaUserEntity.UserInfoExt.newBuilder()
                        .setSmallHeadImgUrl(avatarUrl(a)).setBigHeadImgUrl(avatarUrl(a)))
                .build();
    }

    static AlitaBaseRequestEntity.SKBuiltinString_t str(String s) {
        return AlitaBaseRequestEntity.SKBuiltinString_t.newBuilder().setString(s == null ? "" : s).build();
    }

    /** The contact username as the owner sees it (friends, rooms, and strangers who wrote). */
    synchronized AlitaContactEntity.Contact contactProto(String owner, String username) {
        Account o = account(owner);
        Room room = rooms.get(username);
        if (room != null) {
            boolean saved = room.saved.contains(owner);
            return AlitaContactEntity.Contact.newBuilder().setUsername(room.id).setNickname(roomName(room))
                    .setRemark("").setAlias("").setDefaultName(roomName(room)).setPyinitial("").setRemarkInitial("")
                    .setAvatarUrl("").setHdAvatarUrl("")
                    .setFlag(saved ? AlitaDefineEntity.ContactFlag.kContactFlagContact.getNumber() : 0)
                    .setType(4).build(); // a room: the app takes contact updates of types 1 and 4
        }
        Account a = account(username);
        if (a == null) return AlitaContactEntity.Contact.getDefaultInstance();
        ContactEntry c = o == null ? null : o.contacts.get(username);
        String remark = c == null ? "" : c.remark;
        return AlitaContactEntity.Contact.newBuilder().setUsername(a.username).setNickname(a.nickname)
                .setRemark(remark).setAlias(a.alias).setDefaultName(remark.isEmpty() ? a.nickname : remark)
                .setPyinitial(initial(a.nickname)).setRemarkInitial(initial(remark))
                .setAvatarUrl(avatarUrl(a)).setHdAvatarUrl(avatarUrl(a))
                .setFlag(c != null ? AlitaDefineEntity.ContactFlag.kContactFlagContact.getNumber() | (c.top ? 0x800 : 0) : 0)
                .setType(a.accountType).build();
    }

    static String initial(String s) {
        return s == null || s.isEmpty() ? "" : s.substring(0, 1).toUpperCase();
    }

    static String roomName(Room r) {
        if (!r.name.isEmpty()) return r.name;
        StringBuilder sb = new StringBuilder();
        for (String m : r.members.keySet()) {
            if (sb.length() > 0) sb.append("、");
            sb.append(r.members.get(m));
            if (sb.length() > 20) break;
        }
        return sb.toString();
    }

    synchronized void contactChanged(String owner, String username, CommonOperation op) {
        AlitaContactEntity.Contact c = op == CommonOperation.kCommonOperationDelete
                ? AlitaContactEntity.Contact.newBuilder().setUsername(username).build()
                : contactProto(owner, username);
        for (AlitaDevice d : devicesOf(owner)) d.emit(AlitaDevice.CONTACT, "onContactUpdateEvent", op, c);
    }

    synchronized AlitaContactEntity.VerifyContact verifyProto(Account owner, Verify v) {
        Account f = account(v.from);
        return AlitaContactEntity.VerifyContact.newBuilder().setUsername(v.from)
                .setNickname(f == null ? v.from : f.nickname).setRemark(v.content)
                .setAvatarUrl(f == null ? "" : avatarUrl(f)).setState(v.state).setType(1).build();
    }

    synchronized AlitaContactEntity.VerifyContactSummery verifySummary(Account owner) {
        AlitaContactEntity.VerifyContactSummery.Builder b = AlitaContactEntity.VerifyContactSummery.newBuilder();
        int unread = 0;
        for (Verify v : owner.verifies.values()) {
            if (v.state == 0) unread++;
            b.addVerifyContact(verifyProto(owner, v));
        }
        return b.setUnreadCount(unread).build();
    }

    // ------------------------------------------------------------------ conversations

    synchronized AlitaConversationEntity.Conversation convProto(Account owner, Conv c) {
        AlitaContactEntity.Contact ct = contactProto(owner.username, c.name);
        return AlitaConversationEntity.Conversation.newBuilder().setConversationName(c.name)
                .setNickname(ct.getNickname()).setRemark(ct.getRemark()).setDefaultname(ct.getDefaultName())
                .setAvatarUrl(ct.getAvatarUrl()).setHdAvatarUrl(ct.getHdAvatarUrl())
                .setUnreadCount(c.unread).setSeq(c.seq).build();
    }

    synchronized void convChanged(Account owner, Conv c, CommonOperation op) {
        AlitaConversationEntity.Conversation p = op == CommonOperation.kCommonOperationDelete
                ? AlitaConversationEntity.Conversation.newBuilder().setConversationName(c.name).build()
                : convProto(owner, c);
        for (AlitaDevice d : devicesOf(owner.username))
            d.emit(AlitaDevice.CONVERSATION, "onConversationUpdateEvent", op, c.name, p);
    }

    synchronized List<AlitaConversationEntity.Conversation> conversations(String owner) {
        Account a = account(owner);
        List<Conv> list = new ArrayList<>(a.conversations.values());
        list.sort((x, y) -> {
            boolean tx = a.contacts.containsKey(x.name) && a.contacts.get(x.name).top;
            boolean ty = a.contacts.containsKey(y.name) && a.contacts.get(y.name).top;
            if (tx != ty) return tx ? -1 : 1;
            return Long.compare(y.seq, x.seq);
        });
        List<AlitaConversationEntity.Conversation> out = new ArrayList<>();
        for (Conv c : list) out.add(convProto(a, c));
        return out;
    }

    /** Marks a conversation of owner read; 0, or -1 when there is no such conversation. */
    synchronized int markRead(String owner, String name) {
        Account a = account(owner);
        Conv c = a == null ? null : a.conversations.get(name);
        if (c == null) return -1;
        if (c.unread != 0) {
            c.unread = 0;
            convChanged(a, c, CommonOperation.kCommonOperationUpdate);
        }
        return 0;
    }

    synchronized int deleteConversation(String owner, String name, boolean clearMessages) {
        Account a = account(owner);
        Conv c = a == null ? null : a.conversations.remove(name);
        if (c == null) return -1;
        if (clearMessages) deleteMessages(owner, name);
        convChanged(a, c, CommonOperation.kCommonOperationDelete);
        return 0;
    }

    // ------------------------------------------------------------------ messages

    /** The conversation a message between from and to belongs to, from owner's side. */
    static String conversationOf(String owner, String from, String to) {
        if (to.endsWith("@chatroom")) return to;
        return owner.equals(from) ? to : from;
    }

    /**
     * Stores a message sent by from to to (a user or a room) in the store of every account that
     * gets it, tells their devices, and returns the sender's copy. Media bytes go to the server.
     */
    synchronized AlitaMessageEntity.Message deliver(String from, String to, int type, String content,
            ByteString bytes, Media m, int mediaLen, String senderMediaPath, String senderThumbPath) {
        return deliver(from, to, type, content, bytes, m, mediaLen, senderMediaPath, senderThumbPath, null);
    }

    /** As above; atUsers (none: null or empty) are the members a group text mentions, named in its source. */
    synchronized AlitaMessageEntity.Message deliver(String from, String to, int type, String content,
            ByteString bytes, Media m, int mediaLen, String senderMediaPath, String senderThumbPath, String[] atUsers) {
        long svrId = nextSvrId.getAndIncrement();
        if (m != null) media.put(svrId, m);
        List<String> receivers = new ArrayList<>();
        Room room = rooms.get(to);
        if (room != null) receivers.addAll(room.members.keySet());
        else {
            receivers.add(from);
            if (!to.equals(from)) receivers.add(to);
        }
        if (!receivers.contains(from)) receivers.add(0, from);
        AlitaMessageEntity.Message senderCopy = null;
        long seq = nextSeq.getAndIncrement();
        for (String owner : receivers) {
            Account a = account(owner);
            if (a == null) continue;
            boolean own = owner.equals(from);
            AlitaMessageEntity.Message.Builder b = AlitaMessageEntity.Message.newBuilder()
                    .setMsgid(nextMsgId.getAndIncrement()).setMsgSvrid(svrId).setMsgSeq(seq).setMsgType(type)
                    .setStatus(own ? STATUS_SENT : STATUS_RECEIVED).setCreateTime(nowSec()).setFlag(own ? 1 : 0)
                    .setConversationName(conversationOf(owner, from, to)).setFromUsername(from).setToUsername(to)
                    .setChatroomMemberUsername(room != null ? from : "").setContent(content == null ? "" : content)
                    .setByteContent(bytes == null ? ByteString.EMPTY : bytes).setMediaLen(mediaLen)
                    .setMediaPath(own && senderMediaPath != null ? senderMediaPath : "")
                    .setThumbPath(own && senderThumbPath != null ? senderThumbPath : "")
                    .setMsgSource(atUsers == null || atUsers.length == 0 ? ""
                            : "<msgsource><atuserlist>" + xml(String.join(",", atUsers)) + "</atuserlist></msgsource>");
            AlitaMessageEntity.Message msg = b.build();
            store(a, msg, !own);
            if (own) senderCopy = msg;
        }
        return senderCopy;
    }

    /** A system line (type 10000) in one account's conversation only, e.g. "you added X". */
    synchronized AlitaMessageEntity.Message systemNote(String owner, String conversation, String text) {
        Account a = account(owner);
        if (a == null) return null;
        AlitaMessageEntity.Message msg = AlitaMessageEntity.Message.newBuilder()
                .setMsgid(nextMsgId.getAndIncrement()).setMsgSvrid(nextSvrId.getAndIncrement())
                .setMsgSeq(nextSeq.getAndIncrement()).setMsgType(TYPE_SYSTEM).setStatus(STATUS_RECEIVED)
                .setCreateTime(nowSec()).setConversationName(conversation).setFromUsername(conversation)
                .setToUsername(owner).setContent(text).build();
        store(a, msg, false);
        return msg;
    }

    /** Puts msg into a's store and conversation and tells a's devices. */
    synchronized void store(Account a, AlitaMessageEntity.Message msg, boolean incoming) {
        a.messages.put(msg.getMsgid(), msg);
        String name = msg.getConversationName();
        Conv c = a.conversations.get(name);
        CommonOperation op = c == null ? CommonOperation.kCommonOperationAdd : CommonOperation.kCommonOperationUpdate;
        if (c == null) a.conversations.put(name, c = new Conv(name));
        c.seq = msg.getMsgSeq();
        List<AlitaDevice> ds = devicesOf(a.username);
        boolean viewing = false;
        for (AlitaDevice d : ds) viewing |= name.equals(d.enteredConversation) && d.foreground;
        if (incoming && !viewing) c.unread++;
        for (AlitaDevice d : ds)
            d.emit(AlitaDevice.MESSAGE, "onMessageUpdateEvent", CommonOperation.kCommonOperationAdd, msg.getMsgid(), msg);
        convChanged(a, c, op);
        ContactEntry ce = a.contacts.get(name);
        Room room = rooms.get(name);
        boolean muted = (ce != null && ce.mute) || (room != null && room.muted.contains(a.username));
        if (incoming && !viewing && !muted) {
            Account f = account(msg.getFromUsername());
            AlitaMessageEntity.MessageNotify n = AlitaMessageEntity.MessageNotify.newBuilder()
                    .setMsgType(msg.getMsgType()).setFromUsername(name)
                    .setNickname(room != null ? roomName(room) : f == null ? msg.getFromUsername() : f.nickname)
                    .setContent(preview(msg)).setAvatarUrl(f == null ? "" : avatarUrl(f))
                    .setMsgCreateTime(msg.getCreateTime()).build();
            for (AlitaDevice d : ds) d.emit(AlitaDevice.MESSAGE, "onMessageNotifyEvent", n);
        }
    }

    static String preview(AlitaMessageEntity.Message m) {
        switch (m.getMsgType()) {
            case TYPE_TEXT: case TYPE_SYSTEM: return m.getContent();
            case TYPE_IMAGE: return "[图片]";
            case TYPE_VOICE: return "[语音]";
            case TYPE_VIDEO: return "[视频]";
            case TYPE_EMOJI: return "[表情]";
            case TYPE_VOIP: return "[通话]";
            default: return "[消息]";
        }
    }

    /** Replaces a stored message and tells the owner's devices (op update). */
    synchronized void update(Account a, AlitaMessageEntity.Message msg) {
        a.messages.put(msg.getMsgid(), msg);
        for (AlitaDevice d : devicesOf(a.username))
            d.emit(AlitaDevice.MESSAGE, "onMessageUpdateEvent", CommonOperation.kCommonOperationUpdate, msg.getMsgid(), msg);
    }

    synchronized AlitaMessageEntity.MessageList messageList(String owner, String talker, long offsetMsgId, int pageSize,
            boolean desc) {
        Account a = account(owner);
        AlitaMessageEntity.MessageList.Builder b = AlitaMessageEntity.MessageList.newBuilder();
        if (a == null) return b.build();
        int limit = Math.abs(pageSize);
        List<AlitaMessageEntity.Message> in = new ArrayList<>();
        for (AlitaMessageEntity.Message m : a.messages.values())
            if (talker == null || talker.isEmpty() || talker.equals(m.getConversationName())) in.add(m);
        if (desc) {
            Collections.reverse(in);
            for (AlitaMessageEntity.Message m : in) {
                if (b.getMsgCount() >= limit) break;
                if (offsetMsgId <= 0 || offsetMsgId == Long.MAX_VALUE || m.getMsgid() < offsetMsgId) b.addMsg(m);
            }
        } else if (pageSize < 0) {
            // A negative page size counts back from offsetMsgId (none: from the newest), oldest first.
            List<AlitaMessageEntity.Message> before = new ArrayList<>();
            for (AlitaMessageEntity.Message m : in)
                if (offsetMsgId <= 0 || offsetMsgId == Long.MAX_VALUE || m.getMsgid() < offsetMsgId) before.add(m);
            b.addAllMsg(before.subList(Math.max(0, before.size() - limit), before.size()));
        } else {
            for (AlitaMessageEntity.Message m : in) {
                if (b.getMsgCount() >= limit) break;
                if (m.getMsgid() > offsetMsgId) b.addMsg(m);
            }
        }
        return b.build();
    }

    synchronized int deleteMessages(String owner, String talker) {
        Account a = account(owner);
        if (a == null) return -1;
        List<Long> ids = new ArrayList<>();
        for (AlitaMessageEntity.Message m : a.messages.values())
            if (talker.equals(m.getConversationName())) ids.add(m.getMsgid());
        for (Long id : ids) deleteMessage(a, id);
        return 0;
    }

    synchronized int deleteMessage(Account a, long msgId) {
        AlitaMessageEntity.Message m = a.messages.remove(msgId);
        if (m == null) return -1;
        for (AlitaDevice d : devicesOf(a.username))
            d.emit(AlitaDevice.MESSAGE, "onMessageUpdateEvent", CommonOperation.kCommonOperationDelete, msgId, m);
        return 0;
    }

    /** Recalls a message the owner sent, in every account's store; an error text, or null. */
    synchronized String recall(String owner, long msgId) {
        Account a = account(owner);
        AlitaMessageEntity.Message m = a == null ? null : a.messages.get(msgId);
        if (m == null) return "message not found";
        if (!owner.equals(m.getFromUsername())) return "only own messages can be recalled";
        if (nowSec() - m.getCreateTime() > 120) return "message sent more than 2 minutes ago";
        Account sender = account(owner);
        for (Account x : new ArrayList<>(accounts.values())) {
            for (AlitaMessageEntity.Message y : new ArrayList<>(x.messages.values())) {
                if (y.getMsgSvrid() != m.getMsgSvrid()) continue;
                String who = x == sender ? "你" : "\"" + sender.nickname + "\"";
                update(x, y.toBuilder().setMsgType(TYPE_SYSTEM).setContent(who + "撤回了一条消息")
                        .setByteContent(ByteString.EMPTY).setMediaPath("").setThumbPath("").build());
            }
        }
        return null;
    }

    synchronized AlitaMessageEntity.Message findBySvrId(Account a, long svrId) {
        for (AlitaMessageEntity.Message m : a.messages.values()) if (m.getMsgSvrid() == svrId) return m;
        return null;
    }

    // ------------------------------------------------------------------ server side: other users act

    /** The server refuses messages to strangers and to rooms the sender is not in. */
    synchronized void checkMayWrite(String from, String to) {
        Account f = account(from);
        if (f == null) throw new IllegalArgumentException("no such account: " + from);
        Room r = rooms.get(to);
        if (r != null ? !r.members.containsKey(from) : !f.contacts.containsKey(to) && !from.equals(to))
            throw new IllegalArgumentException(from + " may not write to " + to);
    }

    /**
     * Server side: from sends a text to to (a user or a room id), mentioning the members atUsers
     * (if any). Returns the sender's msgid.
     */
    public long sendText(String from, String to, String text, String... atUsers) {
        checkMayWrite(from, to);
        return deliver(from, to, TYPE_TEXT, text, null, null, 0, null, null, atUsers).getMsgid();
    }

    /**
     * Server side: from sends a voice message (silk/amr bytes, duration in ms); transcript is what
     * a voice-to-text request about it answers, or null when the server can't transcribe it.
     */
    public long sendVoice(String from, String to, byte[] voice, int durationMs, String transcript) {
        checkMayWrite(from, to);
        Media m = new Media();
        m.data = voice;
        m.ext = "silk";
        m.transcript = transcript;
        return deliver(from, to, TYPE_VOICE, "<msg><voicemsg voicelength=\"" + durationMs + "\" /></msg>",
                null, m, durationMs, null, null).getMsgid();
    }

    /** Server side: from sends an image (PNG/JPEG bytes). */
    public long sendImage(String from, String to, byte[] image) {
        checkMayWrite(from, to);
        Media m = new Media();
        m.data = image;
        m.ext = "jpg";
        return deliver(from, to, TYPE_IMAGE, "<msg><img length=\"" + image.length + "\" /></msg>",
                null, m, image.length, null, null).getMsgid();
    }

    /** Server side: from sends an emoji by md5. */
    public long sendEmoji(String from, String to, String md5) {
        checkMayWrite(from, to);
        return deliver(from, to, TYPE_EMOJI, emojiXml(md5), null, null, 0, null, null).getMsgid();
    }

    /**
     * Server side: from forwards a chat record (app message type 19) with the given title; its
     * messages are given as pairs, sender name then text.
     */
    public long sendChatRecord(String from, String to, String title, String... senderAndText) {
        checkMayWrite(from, to);
        StringBuilder rec = new StringBuilder("<recordinfo><title>").append(xml(title)).append("</title><datalist count=\"")
                .append(senderAndText.length / 2).append("\">");
        for (int i = 0; i + 1 < senderAndText.length; i += 2)
            rec.append("<dataitem datatype=\"1\"><sourcename>").append(xml(senderAndText[i])).append("</sourcename><datadesc>")
                    .append(xml(senderAndText[i + 1])).append("</datadesc><srcMsgCreateTime>").append(nowSec())
                    .append("</srcMsgCreateTime></dataitem>");
        rec.append("</datalist></recordinfo>");
        String content = "<msg><appmsg><title>" + xml(title) + "</title><type>19</type><recorditem>" + xml(rec.toString())
                + "</recorditem></appmsg><fromusername>" + xml(from) + "</fromusername></msg>";
        return deliver(from, to, TYPE_APP, content, null, null, 0, null, null).getMsgid();
    }

    /** The appmsg type of a red packet. */
    public static final int APP_RED_PACKET = 2001;

    /**
     * Server side: from sends a red packet with its wish (title) to to. Opening one goes through
     * the pay side, which answers unpaid (ShadowWxpayManager).
     */
    public long sendRedPacket(String from, String to, String title) {
        checkMayWrite(from, to);
        String t = xml(title);
        return deliver(from, to, TYPE_APP, "<msg><appmsg appid=\"\" sdkver=\"0\"><title>" + t + "</title><type>" + APP_RED_PACKET
                + "</type><wcpayinfo><sendertitle>" + t + "</sendertitle></wcpayinfo></appmsg><fromusername>" + xml(from)
                + "</fromusername></msg>", null, null, 0, null, null).getMsgid();
    }

    static String emojiXml(String md5) {
        return "<msg><emoji md5=\"" + xml(md5) + "\" type=\"2\" len=\"0\" /></msg>";
    }

    static String xml(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Server side: creates a room owned by owner with the given members; returns its id. */
    public synchronized String createRoom(String owner, String name, String... members) {
        Room r = new Room(nextSvrId.getAndIncrement() + "@chatroom");
        r.owner = owner;
        r.name = name == null ? "" : name;
        r.members.put(owner, account(owner).nickname);
        for (String m : members) {
            Account a = account(m);
            if (a != null) r.members.put(m, a.nickname);
        }
        rooms.put(r.id, r);
        Account o = account(owner);
        for (String m : r.members.keySet())
            systemNote(m, r.id, m.equals(owner) ? "你创建了群聊" : "\"" + o.nickname + "\"邀请你加入了群聊");
        return r.id;
    }

    public synchronized List<String> membersOf(String roomId) {
        Room r = rooms.get(roomId);
        return r == null ? Collections.emptyList() : new ArrayList<>(r.members.keySet());
    }

    /** Server side: the messages username's account holds in one conversation, oldest first. */
    public synchronized List<AlitaMessageEntity.Message> messagesOf(String username, String conversation) {
        List<AlitaMessageEntity.Message> out = new ArrayList<>();
        Account a = account(username);
        if (a != null) for (AlitaMessageEntity.Message m : a.messages.values())
            if (conversation.equals(m.getConversationName())) out.add(m);
        return out;
    }

    // ------------------------------------------------------------------ quote/app messages

    synchronized String appXml(String sender, int appType, byte[] content) {
        StringBuilder sb = new StringBuilder("<msg><appmsg><type>").append(appType).append("</type>");
        if (appType == AlitaDefineEntity.AppMessageType.kAppMessageTypeMsgQuote.getNumber()) {
            try {
                AlitaAppMessageEntity.QuoteMessage q = AlitaAppMessageEntity.QuoteMessage.parseFrom(content);
                sb.append("<title>").append(xml(q.getTitle())).append("</title><refermsg>")
                        .append("<type>").append(q.getMessageType()).append("</type>")
                        .append("<svrid>").append(q.getServerId()).append("</svrid>")
                        .append("<fromusr>").append(xml(q.getFromUsername())).append("</fromusr>")
                        .append("<chatusr>").append(xml(q.getChatUsername())).append("</chatusr>")
                        .append("<displayname>").append(xml(q.getDisplayName())).append("</displayname>")
                        .append("<content>").append(xml(q.getContent())).append("</content></refermsg>");
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                return null;
            }
        } else {
            sb.append("<title>").append(xml(new String(content, java.nio.charset.StandardCharsets.UTF_8))).append("</title>");
        }
        return sb.append("</appmsg><fromusername>").append(xml(sender)).append("</fromusername></msg>").toString();
    }

    // ------------------------------------------------------------------ calls

    synchronized Call callOf(String username) {
        for (Call c : calls) if (!c.finished && (username.equals(c.caller) || username.equals(c.callee))) return c;
        return null;
    }

    synchronized void voipState(String username, AlitaDefineEntity.VoIPState st) {
        for (AlitaDevice d : devicesOf(username)) d.emit(AlitaDevice.VOIP, "onVoipStateChangeEvent", st);
    }

    /** Starts a call from caller to callee; false if one of them is already in a call. */
    synchronized boolean startCall(String caller, String callee, int mediaType) {
        if (account(callee) == null || callOf(caller) != null || callOf(callee) != null) return false;
        Call c = new Call();
        c.caller = caller;
        c.callee = callee;
        c.mediaType = mediaType;
        calls.add(c);
        voipState(caller, AlitaDefineEntity.VoIPState.kVoIPStateDialing);
        for (AlitaDevice d : devicesOf(callee)) {
            d.emit(AlitaDevice.VOIP, "onReceiveInviteEvent", caller, mediaType);
            d.emit(AlitaDevice.VOIP, "onVoipStateChangeEvent", AlitaDefineEntity.VoIPState.kVoIPStateIncoming);
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            synchronized (AlitaServer.this) {
                if (!c.finished && !c.connected)
                    finishCall(c, AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeTimeout,
                            AlitaDefineEntity.VoipMessageState.kVoipMessageStateNoResponse);
            }
        }, callTimeoutMs);
        return true;
    }

    synchronized void connectCall(Call c) {
        if (c.finished || c.connected) return;
        c.connected = true;
        c.connectedAt = System.currentTimeMillis();
        for (String u : new String[]{c.caller, c.callee}) {
            voipState(u, AlitaDefineEntity.VoIPState.kVoIPStateConnected);
            for (AlitaDevice d : devicesOf(u)) d.emit(AlitaDevice.VOIP, "onAudioFormatChangeEvent", 16000, 1);
            voipState(u, AlitaDefineEntity.VoIPState.kVoIPStateTalking);
        }
    }

    /** Ends the call for both sides and stores the call record in both conversations. */
    synchronized void finishCall(Call c, AlitaDefineEntity.VoIPFinishType type, AlitaDefineEntity.VoipMessageState record) {
        if (c.finished) return;
        c.finished = true;
        int secs = c.connected ? (int) ((System.currentTimeMillis() - c.connectedAt) / 1000L) : 0;
        for (String u : new String[]{c.caller, c.callee})
            for (AlitaDevice d : devicesOf(u)) {
                d.audioIn.clear();
                d.videoIn = null;
                d.emit(AlitaDevice.VOIP, "onVoipFinishEvent", type);
                d.emit(AlitaDevice.VOIP, "onVoipStateChangeEvent", AlitaDefineEntity.VoIPState.kVoIPStateInited);
            }
        ByteString bytes = AlitaMessageEntity.VoipMessageContent.newBuilder().setState(record.getNumber())
                .setTime(secs).setErrorCode(type == AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeError ? -1 : 0)
                .build().toByteString();
        deliver(c.caller, c.callee, TYPE_VOIP, c.mediaType == 0 ? "[视频通话]" : "[语音通话]", bytes, null, secs, null, null);
    }

    /** Server side: username (not on a device) answers the call that rings for them. */
    public synchronized boolean answerCall(String username) {
        Call c = callOf(username);
        if (c == null || c.connected || !username.equals(c.callee)) return false;
        connectCall(c);
        return true;
    }

    /** Server side: username calls to (a device logged in as to rings); mediaType as the SDK's: 0 video, 1 voice. */
    public boolean call(String username, String to, int mediaType) {
        return startCall(username, to, mediaType);
    }

    /** Server side: username ends (or turns down, or cancels) the call they are in. */
    public synchronized boolean hangupCall(String username) {
        Call c = callOf(username);
        if (c == null) return false;
        if (c.connected) finishCall(c, AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeNormal, AlitaDefineEntity.VoipMessageState.kVoipMessageStateFinish);
        else if (username.equals(c.callee)) finishCall(c, AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeReject, AlitaDefineEntity.VoipMessageState.kVoipMessageStateReject);
        else finishCall(c, AlitaDefineEntity.VoIPFinishType.kVoIPFinishTypeCancel, AlitaDefineEntity.VoipMessageState.kVoipMessageStateCancel);
        return true;
    }

    /** Server side: audio that username speaks into the connected call reaches the other side. */
    public synchronized boolean speak(String username, byte[] pcm) {
        Call c = callOf(username);
        if (c == null || !c.connected) return false;
        String peer = username.equals(c.caller) ? c.callee : c.caller;
        for (AlitaDevice d : devicesOf(peer)) d.audioIn.add(pcm.clone());
        return true;
    }

    /** Audio that arrived at a user with no device (read by tests through heardBy). */
    final Map<String, ByteArrayOutputStream> heard = new LinkedHashMap<>();

    /** Server side: the audio a device has sent to username in calls so far. */
    public synchronized byte[] heardBy(String username) {
        ByteArrayOutputStream b = heard.get(username);
        return b == null ? new byte[0] : b.toByteArray();
    }

    synchronized void mediaFromDevice(AlitaDevice d, byte[] data, int len, boolean video) {
        Call c = d.loggedIn == null ? null : callOf(d.loggedIn);
        if (c == null || !c.connected || data == null) return;
        String peer = d.loggedIn.equals(c.caller) ? c.callee : c.caller;
        byte[] copy = java.util.Arrays.copyOf(data, Math.max(0, Math.min(len, data.length)));
        List<AlitaDevice> peers = devicesOf(peer);
        if (peers.isEmpty() && !video) heard.computeIfAbsent(peer, k -> new ByteArrayOutputStream()).write(copy, 0, copy.length);
        for (AlitaDevice p : peers) {
            if (video) p.videoIn = copy;
            else p.audioIn.add(copy);
        }
    }

    // ------------------------------------------------------------------ pay codes (billing stand-in)

    /** Wallet balances (in fen) of the accounts that opened the pay service; nobody has by default. */
    final Map<String, Long> wallets = new LinkedHashMap<>();

    /** Server side: username opens the pay service with a balance; without this every answer is "unpaid". */
    public synchronized void openWallet(String username, long balanceFen) {
        ensure(username, username);
        wallets.put(username, balanceFen);
    }

    synchronized void payBindState(Account a, int state, int errorCode) {
        a.payBindState = state;
        com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayBindingState st =
                com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayBindingState.forNumber(state);
        for (AlitaDevice d : devicesOf(a.username)) d.emit(AlitaDevice.WXCODEPAY, "onBindStateChangeEvent", st, errorCode);
    }

    /**
     * Server side: payer's phone scans the watch's binding code. The binding completes only if the
     * payer opened the pay service (openWallet); otherwise the billing side answers unpaid and the
     * binding aborts. Returns whether the binding completed.
     */
    public synchronized boolean scanPayBindingCode(String code, String payer) {
        for (Account a : accounts.values()) {
            if (code == null || !code.equals(a.bindingCode)) continue;
            a.bindingCode = "";
            if (!wallets.containsKey(payer)) {
                payBindState(a, 4, PAY_ERR_UNPAID);
                return false;
            }
            payBindState(a, 2, 0);
            payBindState(a, 3, 0);
            a.payer = payer;
            payBindState(a, 5, 0);
            return true;
        }
        return false;
    }

    /** Error code of every pay answer for an account whose pay service is not opened and paid. */
    public static final int PAY_ERR_UNPAID = -4001;

    /**
     * Server side: a till charges the pay code shown on a device. Success needs a bound wallet
     * with enough balance; the watch hears the result while it polls pay messages.
     */
    public synchronized boolean chargePayCode(String payCode, int feeFen) {
        for (AlitaDevice d : devices.values()) {
            if (payCode == null || payCode.isEmpty() || !payCode.equals(d.payCode)) continue;
            Account a = account(d.loggedIn);
            Long balance = a == null || a.payer == null ? null : wallets.get(a.payer);
            com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState st;
            String msg;
            if (balance == null) {
                st = com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateUnbind;
                msg = "unpaid: pay service not opened";
            } else if (balance < feeFen) {
                st = com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateFail;
                msg = "balance too low";
            } else {
                wallets.put(a.payer, balance - feeFen);
                st = com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateSuccess;
                msg = "";
            }
            d.payCode = "";
            if (d.pollingPayMessages)
                d.emit(AlitaDevice.WXCODEPAY, "onReceivePayMessageEvent",
                        com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayMessage.newBuilder()
                                .setState(st).setTotalFee(feeFen).setRetMsg(msg).build());
            if (st == com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateSuccess)
                d.emit(AlitaDevice.WXCODEPAY, "onBalanceUpdateEvent",
                        com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayBalanceInfo.newBuilder()
                                .setAvailBalance(wallets.get(a.payer)).build());
            return st == com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity.WxcodepayPayState.kWxcodepayPayStateSuccess;
        }
        return false;
    }

    /** kv reports and uploaded logs the devices sent. */
    final List<String> reports = new ArrayList<>();
    final List<String> uploadedLogs = new ArrayList<>();

    /** Server side: the kv reports received so far ("logId,text"). */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Server side: pushes a notify of cmdId to the devices of username that subscribed to it. */
    public synchronized void pushNotify(String username, int cmdId, String message) {
        for (AlitaDevice d : devicesOf(username))
            if (d.notifyCmdIds.contains(cmdId)) d.emit(AlitaDevice.EXTENSION, "onReceiveNotifyEvent", cmdId, message);
    }

    // ------------------------------------------------------------------ shake to add a friend

    /** Two users whose shakes are at most this far apart (ms) match each other. */
    public static final long SHAKE_WINDOW_MS = 10_000L;
    /** The time of each user's latest shake (ms). */
    final Map<String, Long> shakes = new LinkedHashMap<>();
    /** The matches made: match id -> the two users and the ticket their add request must carry. */
    final Map<String, String[]> shakeMatches = new LinkedHashMap<>();

    /**
     * Server side (and a watch's shake request): username shakes now. Returns the id of its match
     * with another user who shook within SHAKE_WINDOW_MS (the same id for the same two users), or
     * null when nobody did.
     */
    public synchronized String shake(String username) {
        long now = System.currentTimeMillis();
        shakes.put(username, now);
        for (Map.Entry<String, Long> e : shakes.entrySet()) {
            String other = e.getKey();
            if (other.equals(username) || now - e.getValue() > SHAKE_WINDOW_MS) continue;
            for (Map.Entry<String, String[]> m : shakeMatches.entrySet()) {
                String[] pair = m.getValue();
                if ((pair[0].equals(username) && pair[1].equals(other)) || (pair[0].equals(other) && pair[1].equals(username))) return m.getKey();
            }
            String id = "shake" + randomHex(16);
            shakeMatches.put(id, new String[]{username, other, randomHex(32)});
            return id;
        }
        return null;
    }

    /** The other user of match matchId, or null when username is not in it. */
    synchronized String shakePartner(String matchId, String username) {
        String[] pair = shakeMatches.get(matchId);
        if (pair == null) return null;
        return pair[0].equals(username) ? pair[1] : pair[1].equals(username) ? pair[0] : null;
    }

    synchronized String shakeTicket(String matchId) {
        String[] pair = shakeMatches.get(matchId);
        return pair == null ? null : pair[2];
    }

    /** from adds the user it matched by shaking: a friend request to them, if match and ticket hold. */
    synchronized boolean shakeAddContact(String from, String matchId, String to, String ticket) {
        if (to == null || !to.equals(shakePartner(matchId, from)) || !shakeTicket(matchId).equals(ticket)) return false;
        requestFriend(from, to, "");
        return true;
    }

    // ------------------------------------------------------------------ helpers for shadows

    static byte[] readFile(String path) {
        if (path == null || path.isEmpty()) return null;
        try {
            File f = new File(path);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static boolean writeFile(File f, byte[] data) {
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static String ext(String path, String def) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? def : path.substring(dot + 1);
    }
}
