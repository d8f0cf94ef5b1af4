/*
 * Serves Glide an InputStream over a user's small avatar file on local storage, for the username
 * cut from the model string. loadData checks the shared AvatarSource.avatarStates map. If a cached
 * or newly found path points to an existing file, that file is opened and handed to the callback
 * at once. If the file is missing, a download starts through the avatar manager, the entry is
 * marked with load state 2, and the callback is parked in pendingCallbacks under that username.
 * The static initializer registers a LoginEventCallback with RxRuntime when the class first loads.
 */
package app.kids.login;

import app.chat2.AlitaInstance;
import app.chat2.AvatarEntry;
import app.chat2.AvatarSource;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Priority;

import app.rx.RxRuntime;

public final class AvatarDataFetcher implements DataFetcher<InputStream> {
    /**
     * Everything after the first 7 characters of the model. A model of exactly 7 characters leaves
     * an empty string, which loadData rejects, and a shorter one makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public final String username;

    /**
     * Callbacks whose avatar was not on disk when requested, grouped per username in request
     * order. loadData only ever adds to these lists.
     */
    public static final HashMap<String, List<DataCallback<? super InputStream>>> pendingCallbacks;

    static {
        LoginEventCallback loginEventCallback = new LoginEventCallback(0);
        Log.a("MicroMsg.Kids.AvatarDataFetcher", "init glide", null);
        RxRuntime.register(loginEventCallback);
        pendingCallbacks = new HashMap<>();
    }

    public AvatarDataFetcher(String model) {
        // Strip the fixed 7-character prefix of the model string.
        String substring = model.substring(7, model.length());
        this.username = substring;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        String username = this.username;
        // The four-letter text "null" fails just like an empty name.
        if (username.length() == 0 || username.equals("null")) {
            callback.onLoadFailed(new Exception("empty username"));
            return;
        }
        AvatarSource source = AvatarSource.INSTANCE;
        AlitaDefineEntity.AvatarImageType kAvatarImageTypeSmall = AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall;
        HashMap<String, AvatarEntry> hashMap = AvatarSource.avatarStates;
        String path;
        AvatarEntry avatarEntry = hashMap.get(username);
        // On the first request for a username the path is looked up once and the new entry is
        // stored even when only a download was started, so later calls take the else branch.
        if (avatarEntry == null) {
            AvatarEntry avatarEntry2 = new AvatarEntry();
            String avatarPath = AlitaInstance.get().getAvatarManager().getAvatarPath(username, kAvatarImageTypeSmall);
            if (avatarPath == null || avatarPath.length() <= 0 || !new File(avatarPath).exists()) {
                Log.f("MicroMsg.Kids.AvatarSource", "download avatar: " + username, null);
                AlitaInstance.get().getAvatarManager().downloadAvatar(0L, username, kAvatarImageTypeSmall);
                avatarEntry2.setSmallLoadState(kAvatarImageTypeSmall, 2);
                avatarPath = "";
            } else {
                avatarEntry2.path = avatarPath;
            }
            hashMap.put(username, avatarEntry2);
            path = avatarPath;
        } else {
            path = avatarEntry.path;
            int loadState = avatarEntry.loadState;
            if (path != null && path.length() != 0) {
                // An existing file sets the entry to state 1 and keeps the cached path. State 2
                // waits for the running download with an empty path.
                if (new File(path).exists()) {
                    avatarEntry.setSmallLoadState(kAvatarImageTypeSmall, 1);
                } else if (loadState == 2) {
                    path = "";
                } else {
                    AlitaInstance.get().getAvatarManager().downloadAvatar(0L, username, kAvatarImageTypeSmall);
                    Log.f("MicroMsg.Kids.AvatarSource", "download avatar: " + username, null);
                    avatarEntry.setSmallLoadState(kAvatarImageTypeSmall, 2);
                    path = "";
                }
            } else {
                // With no cached path, only states -1 and 0 start a download. Any other state,
                // such as 2 for a running download, just waits, so repeated requests do not start
                // duplicate downloads.
                if (loadState == -1 || loadState == 0) {
                    AlitaInstance.get().getAvatarManager().downloadAvatar(0L, username, kAvatarImageTypeSmall);
                    Log.f("MicroMsg.Kids.AvatarSource", "download avatar: " + username, null);
                    avatarEntry.setSmallLoadState(kAvatarImageTypeSmall, 2);
                }
                path = "";
            }
        }
        // Example: a cached path to an existing file stays non-empty and the stream is delivered
        // now. Every other branch above ends with path set to "".
        if (path.length() > 0) {
            try {
                callback.onDataReady(new FileInputStream(new File(path)));
            } catch (FileNotFoundException e) {
                // A file removed between the exists check and the open escapes loadData as an
                // unchecked throw instead of going through onLoadFailed.
                throw sneakyThrow(e);
            }
        } else {
            // The callback is not answered here. It joins the username's list, created on first
            // use, with no duplicate check.
            HashMap<String, List<DataCallback<? super InputStream>>> hashMap2 = pendingCallbacks;
            List<DataCallback<? super InputStream>> arrayList = hashMap2.get(username);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                hashMap2.put(username, arrayList);
            }
            arrayList.add(callback);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is never checked and the original exception propagates
        // unchanged. The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
