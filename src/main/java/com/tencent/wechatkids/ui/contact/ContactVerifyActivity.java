/*
 * Shows an incoming contact verification request decoded from the "extra_verify" byte array, with
 * its avatar, a shortened nickname, an accept sound and a screen wake. handleVerifyResult sends
 * either an accept or a mark-read operation for the request's username, sets the activity result
 * and, on accept, opens HomeActivity before finishing. The main-thread subscriber
 * onContactVerifyUpdateEvent watches updates for the same username and either stores the newer
 * request or closes the screen.
 */
package com.tencent.wechatkids.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat2.ConversationContactSource;

import app.notify.ViewClickDispatcher;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity.VerifyContact;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.widget.view.button.PressStateImageButton;

import device.info.DeviceInfo;

import event.model.VerifyContactEvent;

import app.keepalive.KeepAliveHelper;

import app.device.WakeLockController;

import app.sound.SoundEffects;

import app.support.AppUtils;

import ui.BitmapUtil;

import app.network.DensityUtils;
import app.chat2.CommonOperationOrdinals;
import app.util2.AndroidUtils;
import java.util.Objects;

public final class ContactVerifyActivity extends BaseActivity {
    public static final int NO_FLAGS4 = 0;
    /**
     * Set in initViews from the intent and possibly replaced by a newer state-0 update. While it
     * is null, handleVerifyResult only finishes and sends nothing.
     */
    public AlitaContactEntity.VerifyContact verifyContact;
    public ImageView avatarView;
    public PressStateImageButton acceptButton;
    public PressStateImageButton rejectButton;
    public TextView nicknameView;

    @Override
    public final int getLayoutId() {
        return R.layout.contact_verify_layout;
    }

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        View statusNavFillView = findViewById(R.id.status_nav_fill);
        DensityUtils.fitInsets(statusNavFillView, DeviceInfo.screenInfo.toSize(), DeviceInfo.screenInfo.dropHeight);

        acceptButton = (PressStateImageButton) findViewById(R.id.accept_button);
        rejectButton = (PressStateImageButton) findViewById(R.id.reject_button);

        avatarView = (ImageView) findViewById(R.id.avatar_view);

        nicknameView = (TextView) findViewById(R.id.nickname_view);

        byte[] verifyContactBuffer = getIntent().getByteArrayExtra("extra_verify");
        try {
            // A malformed buffer is rethrown as IllegalArgumentException, so the screen fails in
            // initViews instead of showing an empty request.
            this.verifyContact = AlitaContactEntity.VerifyContact.parseFrom(verifyContactBuffer);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }

        PressStateImageButton button = acceptButton;
        if (button != null) {
            button.setOnClickListener(new ViewClickDispatcher(this, 0, 5));
        }

        PressStateImageButton button2 = rejectButton;
        if (button2 != null) {
            button2.setOnClickListener(new ViewClickDispatcher(this, 1, 5));
        }

        ImageView imageView = this.avatarView;
        String avatarUrl = null;
        VerifyContact verifyContact2 = this.verifyContact;
        if (verifyContact2 != null) {
            avatarUrl = verifyContact2.getAvatarUrl();
        }
        BitmapUtil.loadImage(avatarUrl, imageView, null, null, null, R.drawable.avatar_default_bg, null, null, 956);

        TextView textView = this.nicknameView;
        if (textView != null) {
            AppUtils appUtils = AppUtils.getInstance();
            String username = null;
            VerifyContact verifyContact3 = this.verifyContact;
            if (verifyContact3 != null) {
                String nickname = verifyContact3.getNickname();
                if (nickname != null) {
                    // The nickname is shortened by BitmapUtil.ellipsize with a limit of 7 before
                    // display.
                    username = BitmapUtil.ellipsize(nickname, 7, true);
                }
            }
            // When there is no request or no nickname, username stays null and Objects.toString
            // substitutes the reject_default_name string.
            String text = Objects.toString(username, getString(R.string.reject_default_name));
            // Emoji spans are sized from 14 dp converted to pixels for this screen.
            textView.setText(appUtils.applyEmojiSpans(text, DensityUtils.dpToPx(this, 14.0f)));
        }

        final int SOUND_ACCEPT_RESOURCE = R.raw.bg_accept;
        SoundEffects.playEffect(SOUND_ACCEPT_RESOURCE, true, 28);

        WakeLockController.logger.getValue();
        WakeLockController.acquireScreenWake();
    }

    /**
     * true accepts the request and false only marks it read; in both cases the screen finishes.
     * Without a stored request it finishes at once and sends nothing.
     */
    public final void handleVerifyResult(boolean result) {
        VerifyContact verifyContact2 = this.verifyContact;
        if (verifyContact2 == null) {
            finish();
            return;
        }
        KeepAliveHelper.logWithPrefix("handle contact: ", verifyContact2.getUsername(), "MicroMsg.Kids.ContactVerifyActivity");
        ConversationContactSource instance = ConversationContactSource.instance;
        if (result) {
            // The null checks repeat the one above, so the username passed here always comes from
            // the request just checked.
            ConversationContactSource.requestVerify(AlitaDefineEntity.ContactVerifyOpCode.kContactVerifyOpCodeAccept,
                    this.verifyContact == null ? null : this.verifyContact.getUsername());
        } else {
            ConversationContactSource.requestVerify(AlitaDefineEntity.ContactVerifyOpCode.kContactVerifyOpCodeMarkRead,
                    this.verifyContact == null ? null : this.verifyContact.getUsername());
        }
        if (result) {
            // -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED, letting the caller tell
            // an accept from a mark-read.
            setResult(-1);
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
            // After an accept, home is started in a new task with EXTRA_START_SOUND set to false.
            Intent targetIntent = new Intent(this, HomeActivity.class).putExtra("EXTRA_START_SOUND", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(targetIntent);
        } else {
            setResult(0);
        }
        finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public final void onContactVerifyUpdateEvent(VerifyContactEvent event) {
        AlitaContactEntity.VerifyContact verifyContact = event.verifyContact;
        AlitaDefineEntity.CommonOperation opCode = event.opCode;
        int state = verifyContact.getState();
        String username = verifyContact.getUsername();
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ContactVerifyActivity", "onContactVerifyUpdateEvent " + opCode + " " + state + " " + username, null);
        String username2 = verifyContact.getUsername();
        VerifyContact verifyContact2 = this.verifyContact;
        String username3 = null;
        // Any update for a different username returns here; objectsEqual also compares null
        // usernames.
        if (!AndroidUtils.objectsEqual(username2, verifyContact2 == null ? null : verifyContact2.getUsername())) {
            return;
        }
        // enum switch table generated for the operation type
        int i = CommonOperationOrdinals.ORDINAL_MAP[opCode.ordinal()];
        if (i == 2) {
            // For mapped value 2, state 0 keeps the screen open and stores the newer request,
            // while any other state, for example 1, closes it.
            if (verifyContact.getState() == 0) {
                this.verifyContact = verifyContact;
                return;
            } else {
                finish();
                return;
            }
        }
        if (i != 3) {
            return;
        }
        String username4 = verifyContact.getUsername();
        VerifyContact verifyContact3 = this.verifyContact;
        if (verifyContact3 != null) {
            username3 = verifyContact3.getUsername();
        }
        // For mapped value 3, the screen closes when the update's username matches the stored
        // request.
        if (AndroidUtils.objectsEqual(username4, username3)) {
            finish();
        }
    }
}
