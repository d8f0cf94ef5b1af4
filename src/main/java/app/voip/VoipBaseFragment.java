/*
 * Base class for the call screens. onCreate reads the user name, display name, avatar URL,
 * outgoing flag and numeric call state from the fragment arguments; VoipHelper.buildVoipIntent
 * writes the same keys. onCreate also creates a ConnectivityHolder on the main looper. Subclasses
 * supply the frame, connect, hang-up and start hooks, while loadAvatar and releaseTextWrap work
 * from the stored fields and the shared DynamicTextWrap. onDetach releases the holder and drops
 * the callback.
 */
package app.voip;

import app.chat2.BlurThumbnailTask;
import app.chat2.VoipSource;

import app.network.DensityUtils;

import app.util2.AndroidUtils;

import androidx.lifecycle.r0_2;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

import emoji.MessageResultHandler;

import io.reactivex.Single;

import textbuilder.BuilderAppender;

import ui.BitmapUtil;

import events.ConnectivityHolder;

import com.tencent.mm.R;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;

public abstract class VoipBaseFragment extends Fragment {
    /**
     * Index 0 holds -1, and indexes 1 to 3 hold the one-, two- and three-dot strings. VoipRunnable
     * passes this array to DynamicTextWrap.start for the calling-status dots.
     */
    public static final int[] DOT_RES_IDS = {-1, R.string.voip_one_dot, R.string.voip_two_dot, R.string.voip_three_dot};
    public String avatarUrl;
    public ImageView avatarView;
    public callui.VoipFragmentCallback callback;
    public ConnectivityHolder handler;
    public RelativeLayout layout;
    public boolean outCall;
    public boolean started;
    public String showName;
    /**
     * Starts as VoipSource.currentVoipState and is replaced in onCreate by the status argument.
     */
    public AlitaDefineEntity.VoIPState state = VoipSource.currentVoipState;
    /**
     * Stays -1 until set. VoipRunnable subtracts it from elapsedRealtime in whole seconds, so it
     * must hold a value on that clock and in that unit.
     */
    public long startTime = -1;
    public final DynamicTextWrap textWrap = new DynamicTextWrap();
    public String userName;

    public void setState(AlitaDefineEntity.VoIPState voIPState) {
        AndroidUtils.requireNonNullNamed(voIPState, "newState");
        this.state = voIPState;
    }

    public abstract int encodeFrame(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, ByteBuffer byteBuffer4);

    public abstract void onConnected();

    public abstract void onHangUp();

    public abstract void onStart2();

    public abstract void onVideoFrame(int i, int i2, byte[] bArr);

    public final void loadAvatar() {
        // Without a user name no avatar is loaded. Otherwise avatarView and avatarUrl must already
        // be set, and requireContext throws if the fragment is not attached.
        if (this.userName != null) {
            ImageView imageView = this.avatarView;
            AndroidUtils.checkNotNull(imageView);
            imageView.setVisibility(View.VISIBLE);
            VoipSource voipSource = VoipSource.INSTANCE;
            String str = this.avatarUrl;
            AndroidUtils.checkNotNull(str);
            Context requireContext = requireContext();
            AndroidUtils.checkNotNullMessage(requireContext, "requireContext()");
            Context requireContext2 = requireContext();
            AndroidUtils.checkNotNullMessage(requireContext2, "requireContext()");
            int width = DensityUtils.dpToPx(requireContext2, 32.0f);
            Context requireContext3 = requireContext();
            AndroidUtils.checkNotNullMessage(requireContext3, "requireContext()");
            int height = DensityUtils.dpToPx(requireContext3, 32.0f);
            ScreenInfo screenInfo = DeviceInfo.screenInfo;
            // The task gets a 32 by 32 dp size converted to pixels, the screen width and height
            // cut to int, the context and the avatar URL.
            BlurThumbnailTask blurThumbnailTask = new BlurThumbnailTask(width, height, (int) screenInfo.width, (int) screenInfo.height, requireContext, str);
            // Hands the Single, bound to this fragment through BitmapUtil.bindToLifecycle, to
            // BitmapUtil.subscribeMain with an r0_2 built from this fragment as the receiver.
            BitmapUtil.subscribeMain(BitmapUtil.bindToLifecycle(Single.create(blurThumbnailTask), this), MessageResultHandler.handlerId25, new r0_2(16, this));
        }
    }

    public void releaseTextWrap() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipBaseFragment", "uninit", null);
        DynamicTextWrap dynamicTextWrap = this.textWrap;
        dynamicTextWrap.stop();
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.DynamicTextWrap", "uninit", null);
        dynamicTextWrap.stop();
        // Once the ticker is null, a later textWrap.start still keeps its arguments but never
        // schedules another tick.
        dynamicTextWrap.ticker = null;
    }

    @Override
    public void onDetach() {
        ConnectivityHolder connectivityHolder = this.handler;
        if (connectivityHolder != null) {
            connectivityHolder.release();
        }
        this.callback = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.userName = arguments != null ? arguments.getString("exr_username") : null;
        this.showName = arguments != null ? arguments.getString("exr_showname") : null;
        // A missing arguments bundle passes the two nullable reads above and then fails here, so
        // the fragment must be created with arguments.
        AndroidUtils.checkNotNull(arguments);
        this.outCall = arguments.getBoolean("exr_outcall");
        this.avatarUrl = arguments.getString("exr_avatar_url");
        AlitaDefineEntity.VoIPState voIPState = AlitaDefineEntity.VoIPState.valueOf(arguments.getInt("exr_status"));
        // valueOf on an unknown number gives null, which this check rejects rather than storing.
        AndroidUtils.checkNotNullMessage(voIPState, "valueOf(bundle.getInt(CommonExtra.STATUS))");
        this.state = voIPState;
        this.handler = new ConnectivityHolder(Looper.getMainLooper());
        boolean isOutCall = this.outCall;
        String name = this.userName;
        String shownName = this.showName;
        String headImageUrl = this.avatarUrl;
        String stateName = this.state.name();
        StringBuilder builder = new StringBuilder("onCreate mIsOutCall ");
        builder.append(isOutCall);
        builder.append(" mUserName ");
        builder.append(name);
        builder.append(" mShowName ");
        BuilderAppender.appendAll(builder, shownName, " mHeadImageUrl ", headImageUrl, " currentState ");
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipBaseFragment", builder.append(stateName).toString(), null);
    }

    // formats a duration in seconds as mm:ss
    public static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        long secs = seconds % 60;
        // Each part is zero-padded to two digits, and minutes are not wrapped into hours: 125
        // gives 02:05 and 3725 gives 62:05.
        return (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":" + (secs < 10 ? "0" + secs : String.valueOf(secs));
    }
}
