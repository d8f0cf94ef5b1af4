package app.message2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.ui.album.BigImageActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;

import java.util.List;

import app.chat2.AlitaInstance;
import app.data.repo.VoiceManager;
import app.network.DensityUtils;
import app.rx.AlitaEntityUtilsKt;
import chat.MessageActionCallback;
import chat.MessageItemCallback;
import messageview.MessageView;

/**
 * The message list of the chat screen (MessageActivity.rvAdapter). It shows the same list object
 * the screen and its presenter change (items, oldest first) below one header row, so message i is
 * at adapter position i + 1: sent messages on the right, received ones on the left, system notes
 * in the middle. Tapping a voice message plays it (a received one not yet downloaded is downloaded
 * first, and plays when its update comes); tapping it again, or resetPlayingState, stops it.
 * Tapping an image opens it in BigImageActivity; a long press on a message opens its actions.
 */
public final class ListItemBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    /** Silk, the format of recorded voice messages (VoiceManager.play). */
    private static final int VOICE_FORMAT_SILK = 4;

    public final List<AlitaMessageEntity.Message> items;
    public final MessageItemCallback itemCallback;
    public final MessageView view;
    public final MessageActionCallback actionCallback;
    /** The msgid of the voice message playing, or 0. */
    public long playingMsgId;
    /** The msgid of the received voice message being downloaded to be played, or 0. */
    public long downloadingMsgId;

    public ListItemBinder(List items, MessageItemCallback itemCallback, MessageView view, MessageActionCallback actionCallback) {
        this.items = items;
        this.itemCallback = itemCallback;
        this.view = view;
        this.actionCallback = actionCallback;
    }

    /** Stops the voice message playing in the list, if any. */
    public static void resetPlayingState(ListItemBinder binder) {
        if (binder == null || binder.playingMsgId == 0) {
            return;
        }
        binder.playingMsgId = 0;
        VoiceManager.INSTANCE.stopCurrentPlayback();
        binder.notifyDataSetChanged();
    }

    /** The whole list changed. */
    public final void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View header = new View(context);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(context, 24.0f)));
            return new RecyclerView.ViewHolder(header) { };
        }
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dpToPx(context, 4.0f);
        row.setPadding(padding * 3, padding, padding * 3, padding);
        TextView bubble = new TextView(context);
        bubble.setTextColor(Color.WHITE);
        bubble.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        row.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        AlitaMessageEntity.Message message = items.get(position - 1);
        TextView bubble = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        Context context = bubble.getContext();
        boolean system = message.getMsgType() == 10000 || message.getMsgType() == 10002;
        boolean sent = AlitaEntityUtilsKt.isMessageFlag1Set(message);
        bubble.setText(describe(message));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        params.gravity = system ? Gravity.CENTER_HORIZONTAL : (sent ? Gravity.END : Gravity.START);
        bubble.setLayoutParams(params);
        if (system) {
            bubble.setBackground(null);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DensityUtils.dpToPx(context, 12.0f));
            background.setColor(sent ? 0xFF07C160 : 0xFF3A3A3A);
            bubble.setBackground(background);
        }
        // a long press opens the message's actions (save, delete)
        bubble.setOnLongClickListener(system ? null : v -> {
            ((MessageActivity) actionCallback).handleMessageLongClick(message);
            return true;
        });
        if (message.getMsgType() == 34) {
            // the voice tapped before it was downloaded plays once its update brings the file
            if (message.getMsgid() == downloadingMsgId && !message.getMediaPath().isEmpty()) {
                downloadingMsgId = 0;
                bubble.post(() -> togglePlay(message));
            }
            bubble.setAlpha(message.getMsgid() == playingMsgId ? 0.6f : 1.0f);
            bubble.setOnClickListener(v -> togglePlay(message));
        } else if (message.getMsgType() == 3) {
            // an image opens the big image: its file, or its id to download it
            bubble.setAlpha(1.0f);
            bubble.setOnClickListener(v -> context.startActivity(new Intent(context, BigImageActivity.class)
                    .putExtra("exr_chosen", message.getMediaPath()).putExtra("exr_msg_id", message.getMsgid())));
        } else {
            bubble.setAlpha(1.0f);
            bubble.setOnClickListener(null);
            bubble.setClickable(false);
        }
    }

    private void togglePlay(AlitaMessageEntity.Message message) {
        if (message.getMsgid() == playingMsgId) {
            resetPlayingState(this);
            return;
        }
        long msgId = message.getMsgid();
        if (message.getMediaPath().isEmpty()) {
            downloadingMsgId = msgId;
            AlitaInstance.get().getMessageManager().downloadMessageContent(AlitaInstance.get().getTaskManager().createTask(),
                    msgId, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVoiceMessage);
            return;
        }
        playingMsgId = msgId;
        notifyDataSetChanged();
        VoiceManager.INSTANCE.play(message.getMediaPath(), VOICE_FORMAT_SILK, () -> {
            if (playingMsgId == msgId) {
                playingMsgId = 0;
                notifyDataSetChanged();
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** What a message shows in the list: its text, or the kind of media it carries. */
    private static String describe(AlitaMessageEntity.Message message) {
        switch (message.getMsgType()) {
            case 3:
                return "[图片]";
            case 34:
                return message.getMediaLen() > 0 ? "[语音] " + (message.getMediaLen() + 999) / 1000 + "\"" : "[语音]";
            case 43:
                return "[视频]";
            case 47:
                return "[表情]";
            case 50:
                return "[通话]";
            default:
                return message.getContent();
        }
    }
}
