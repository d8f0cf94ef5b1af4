/*
 * Receives Alita application callbacks through one shared instance. Most handlers only null-check
 * their arguments. Log-upload progress and completion are logged and reposted as UploadLogEvent on
 * the default EventBus, and completion also records its outcome in uploadStatus. The spam-info
 * request is answered with a byte array that is checked non-null before it is returned.
 */
package app.chat2;

import com.tencent.wechat.alita.interfaces.Application;
import com.tencent.wechat.alita.proto.entity.AlitaApplicationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import app.util2.AndroidUtils;
import org.greenrobot.eventbus.EventBus;

public final class ApplicationCallbacks implements Application.Callback {
    /**
     * onUploadLogComplete writes 2 when the result code is 0 and 3 for any other code. The field
     * is volatile, so readers on other threads see the latest write.
     */
    public static volatile int uploadStatus;
    public static final ApplicationCallbacks INSTANCE = new ApplicationCallbacks();

    @Override
    public final void onCleanCacheComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onDynamicConfigUpdateEvent(AlitaApplicationEntity.DynamicConfigList dynamicConfigList) {
        AndroidUtils.requireNonNullNamed(dynamicConfigList, "configList");
    }

    @Override
    public final void onForegroundChangeEvent(boolean z) {
    }

    @Override
    public final void onGetCacheSizeComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final byte[] onGetExtSpamInfoEvent(int i) {
        byte[] data = com.tencent.mm.normsg.b_2.a(i);
        AndroidUtils.checkNotNullMessage(data, "getEncryptedClientCheckData(extInfoBits)");
        return data;
    }

    @Override
    public final void onNetworkStateChangeEvent(AlitaDefineEntity.NetworkState networkState) {
    }

    @Override
    public final void onUploadLogComplete(long j, int i, String str) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ApplicationSource", "upload done " + i, null);
        // For example, a code of 0 gives 2 and a code of -1 gives 3.
        uploadStatus = i == 0 ? 2 : 3;
        // Completion is posted with inProgress false and zero byte counts, so subscribers tell
        // completion from progress by the flag, not by the counts.
        EventBus.getDefault().post(new UploadLogEvent(false, 0L, 0L));
    }

    @Override
    public final void onUploadLogProgress(long j, long j2, long j3) {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ApplicationSource", "upload progress " + j2, null);
        // j2 becomes bytesDone and j3 becomes bytesTotal.
        EventBus.getDefault().post(new UploadLogEvent(true, j2, j3));
    }
}
