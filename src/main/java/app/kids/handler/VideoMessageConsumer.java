package app.kids.handler;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.ui.video.VideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes tasks.ActivityTask's answer for VideoActivity's message: a video already on the watch is
 * loaded; otherwise the spinner shows until the download event loads it.
 */
public final class VideoMessageConsumer implements Function1<Object, Unit> {
    public final VideoActivity activity;
    public final AlitaMessageEntity.Message message;

    public VideoMessageConsumer(VideoActivity activity, AlitaMessageEntity.Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Unit invoke(Object present) {
        if (Boolean.TRUE.equals(present)) {
            activity.loadVideo(false);
        } else {
            activity.showLoading();
        }
        return Unit.INSTANCE;
    }
}
