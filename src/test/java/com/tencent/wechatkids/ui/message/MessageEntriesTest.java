package com.tencent.wechatkids.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.album.BigImageActivity;
import com.tencent.wechatkids.ui.contact.op.ContactOpActivity;
import com.tencent.wechatkids.ui.emoji.EmojiPanelActivity;
import com.tencent.wechatkids.ui.input.InputActivity;
import com.tencent.wechatkids.ui.stt.SttActivity;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;
import com.tencent.wechatkids.wechat.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import stubs.alita.AlitaServer;
import voice.VoiceManager;

// The chat screen's class loads the voice codec library; in an instrumented package that load is a no-op.
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH, instrumentedPackages = "com.tencent.wechatkids.ui.message")
public class MessageEntriesTest {
    private String watch;

    private MessageActivity open() {
        LayerB.device();
        LayerB.startSdk();
        watch = LayerB.bindWatch();
        AlitaServer.get().sendText("wxid_dad", watch, "hello");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("exr_username", "wxid_dad");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, in).setup().get();
        LayerB.until(() -> !a.rvAdapter.items.isEmpty());
        return a;
    }

    /** The text entry's InputActivity result is sent; holding the record button starts a recording. */
    @Test
    public void textAndRecordEntries() {
        MessageActivity a = open();
        LayerB.tap(a, a.findView(R.id.message_iv_text));
        ShadowActivity.IntentForResult toInput = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), toInput.intent.getComponent().getClassName());
        Shadows.shadowOf(a).receiveResult(toInput.intent, Activity.RESULT_OK, new Intent().putExtra("input_result", "我放学了"));
        LayerB.until(() -> AlitaServer.get().messagesOf("wxid_dad", watch).size() > 1);
        assertEquals("我放学了", AlitaServer.get().messagesOf("wxid_dad", watch).get(1).getContent());

        PressingRecordButton record = (PressingRecordButton) a.findView(R.id.message_btn_record);
        LayerB.touch(a, record, MotionEvent.ACTION_DOWN);
        LayerB.idle();
        assertSame(record, a.voicePopWidget.recordButton);
        assertEquals(2, record.getState());
    }

    /** A hold on 转文字, the record button's start area, takes the recording to voice-to-text. */
    @Test
    public void holdOnSttMarkOpensStt() throws Exception {
        MessageActivity a = open();
        View stt = a.findView(R.id.message_tv_stt);
        LayerB.touch(a, stt, MotionEvent.ACTION_DOWN);
        LayerB.idle();
        String take = VoiceManager.getInstance().recorder.filePath;
        Files.write(new File(take).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0}); // what the microphone gave
        Thread.sleep(600);
        LayerB.touch(a, stt, MotionEvent.ACTION_UP);
        LayerB.idle();
        Intent toStt = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SttActivity.class.getName(), toStt.getComponent().getClassName());
        assertEquals(take, toStt.getStringExtra("extr_media_path"));
    }

    /** A tap on the record button, lifted within the 200 ms before recording, records nothing. */
    @Test
    public void quickTapRecordsNothing() {
        MessageActivity a = open();
        PressingRecordButton record = (PressingRecordButton) a.findView(R.id.message_btn_record);
        LayerB.tap(a, record);
        LayerB.idle();
        assertEquals(0, record.getState());
        assertEquals(0, VoiceManager.getInstance().recorder.state);
    }

    /** The actions page clears the messages (for good) or deletes the contact through ContactOpActivity. */
    @Test
    public void actionsPageButtons() {
        MessageActivity a = open();
        // the actions page is the third, a swipe away
        ((ViewPager) a.findViewById(com.tencent.wechatkids.R.id.page_vp_container)).setCurrentItem(2, false);
        LayerB.idle();
        LayerB.tap(a, a.viewDelete);
        Intent clear = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(2, clear.getIntExtra("extra_mode", 0));
        ContactOpActivity op = Robolectric.buildActivity(ContactOpActivity.class, clear).setup().get();
        LayerB.tap(op, op.btnConfirm);
        LayerB.until(op::isFinishing);
        assertTrue(AlitaServer.get().messagesOf(watch, "wxid_dad").isEmpty());
        LayerB.tap(a, a.tvQuit);
        Intent quit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ContactOpActivity.class.getName(), quit.getComponent().getClassName());
        assertEquals(3, quit.getIntExtra("extra_mode", 0));
    }

    /** A received voice shows its length in seconds and, tapped, is downloaded and played. */
    @Test
    public void receivedVoicePlays() {
        MessageActivity a = open();
        AlitaServer.get().sendVoice("wxid_dad", watch, new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0}, 2000, "");
        LayerB.until(() -> a.rvAdapter.items.size() > 1);
        int at = a.rvAdapter.items.size();
        LayerB.idle();
        RecyclerView.ViewHolder row = a.rvMessage.findViewHolderForAdapterPosition(at);
        TextView bubble = (TextView) ((ViewGroup) row.itemView).getChildAt(0);
        assertEquals("[语音] 2\"", bubble.getText().toString());
        LayerB.tap(a, bubble);
        LayerB.until(() -> !a.rvAdapter.items.get(at - 1).getMediaPath().isEmpty());
        LayerB.idle();
        boolean played = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("VoiceRecorder")) played |= l.msg.contains("播放语音");
        assertTrue(played);
    }

    /** A tap on a received image's row opens it in the big image screen. */
    @Test
    public void imageRowOpensBigImage() {
        MessageActivity a = open();
        AlitaServer.get().sendImage("wxid_dad", watch, new byte[]{1, 2, 3});
        LayerB.until(() -> a.rvAdapter.items.size() > 1);
        AlitaMessageEntity.Message image = a.rvAdapter.items.get(1);
        LayerB.idle();
        LayerB.tap(a, ((ViewGroup) a.rvMessage.findViewHolderForAdapterPosition(2).itemView).getChildAt(0));
        Intent big = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(image.getMsgid(), big.getLongExtra("exr_msg_id", 0));
    }

    /** The emoji entry opens the picker, whose tap sends the emoji to the chat and closes it. */
    @Test
    public void emojiEntrySendsEmoji() {
        MessageActivity a = open();
        LayerB.tap(a, a.findView(R.id.message_tv_emoji));
        Intent toEmoji = Shadows.shadowOf(a).getNextStartedActivity();
        EmojiPanelActivity e = Robolectric.buildActivity(EmojiPanelActivity.class, toEmoji).setup().get();
        LayerB.idle();
        RecyclerView grid = e.findViewById(R.id.emoji_picker_rv);
        LayerB.tap(e, grid.getChildAt(0));
        LayerB.until(() -> AlitaServer.get().messagesOf("wxid_dad", watch).size() > 1);
        AlitaMessageEntity.Message sent = AlitaServer.get().messagesOf("wxid_dad", watch).get(1);
        assertEquals(AlitaServer.TYPE_EMOJI, sent.getMsgType());
        assertTrue(e.isFinishing());
    }

    /** An emoji panel recreated by a configuration change holds one picker, not a new one over the restored one. */
    @Test
    public void recreatedEmojiPanelHoldsOnePicker() {
        MessageActivity a = open();
        LayerB.tap(a, a.findView(R.id.message_tv_emoji));
        org.robolectric.android.controller.ActivityController<EmojiPanelActivity> e =
                Robolectric.buildActivity(EmojiPanelActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup();
        e.recreate();
        LayerB.idle();
        assertEquals(1, e.get().getSupportFragmentManager().getFragments().size());
    }

    /** A long press on a message opens its actions, whose 删除 deletes it. */
    @Test
    public void longPressDeletesAMessage() {
        MessageActivity a = open();
        LayerB.idle();
        TextView bubble = (TextView) ((ViewGroup) a.rvMessage.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        LayerB.touch(a, bubble, MotionEvent.ACTION_DOWN);
        LayerB.idle();
        LayerB.touch(a, bubble, MotionEvent.ACTION_UP);
        Dialog actions = ShadowDialog.getLatestDialog();
        LayerB.tap(actions, actions.findViewById(R.id.dialog_tv_delete));
        LayerB.until(() -> a.rvAdapter.items.isEmpty());
        assertTrue(a.rvAdapter.items.isEmpty());
        assertTrue(AlitaServer.get().messagesOf(watch, "wxid_dad").isEmpty());
    }
}
