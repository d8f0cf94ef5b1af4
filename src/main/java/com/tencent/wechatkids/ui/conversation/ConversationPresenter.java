package com.tencent.wechatkids.ui.conversation;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.chat2.AlitaInstance;
import app.chat2.AvatarUpdateEvent;
import app.chat2.ConversationContactSource;
import app.chat2.ProgressCallback;
import app.conversation.ConversationFragment;
import app.conversation.LifecycleHost;
import app.conversation.VerifyContactHandler;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import event.model.ConversationContactEvent;
import event.model.ConversationListEvent;
import event.model.FlagCode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The older home screen's conversation list: reads the conversations from the SDK's conversation
 * manager and hands them to its fragment; ConversationContactSource reaches it through
 * presenterRef for contact verification.
 */
public final class ConversationPresenter implements ProgressCallback {
    public final Context context;
    private final ConversationFragment view;
    /** The contact whose verification is being accepted; new-verify events wait while it is set (DispatchRunnable case 17 clears it). */
    public String verifyingUsername;
    private final List<AlitaConversationEntity.Conversation> conversations = new ArrayList<>();

    public ConversationPresenter(ConversationFragment view) {
        this.view = view;
        this.context = view.requireContext();
        ConversationContactSource.presenterRef = new WeakReference(this);
    }

    public LifecycleHost getView() {
        return view;
    }

    /** Reloads the list from the SDK; the arguments are DispatchRunnable case 17's call form. */
    public void refresh(Object request, boolean scrollToTop) {
        if (!AlitaInstance.ready) {
            return;
        }
        conversations.clear();
        conversations.addAll(AlitaInstance.get().getConversationManager().getConversationList().getConversationList());
        view.showConversations(conversations, scrollToTop);
    }

    /** The first conversation with unread messages, or "" when all are read. */
    public String nextUnreadUsername() {
        for (AlitaConversationEntity.Conversation conversation : conversations) {
            if (conversation.getUnreadCount() > 0) {
                return conversation.getConversationName();
            }
        }
        return "";
    }

    public int unreadConversationCount() {
        int count = 0;
        for (AlitaConversationEntity.Conversation conversation : conversations) {
            if (conversation.getUnreadCount() > 0) {
                count++;
            }
        }
        return count;
    }

    /** Opens verification for the first contact still in state 0, as the source does with no list shown. */
    public void checkVerifyContact(AlitaContactEntity.VerifyContactSummery summary, boolean unreadOnly) {
        if (unreadOnly && summary.getUnreadCount() == 0) {
            return;
        }
        for (AlitaContactEntity.VerifyContact contact : summary.getVerifyContactList()) {
            if (contact.getState() == 0) {
                new VerifyContactHandler(this).invoke(contact);
                return;
            }
        }
    }

    public void release() {
        if (ConversationContactSource.presenterRef != null && ConversationContactSource.presenterRef.get() == this) {
            ConversationContactSource.presenterRef = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactInitEvent(FlagCode event) {
        refresh(null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdateEvent(AvatarUpdateEvent event) {
        refresh(null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationContactUpdateEvent(ConversationContactEvent event) {
        refresh(null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationContactInitEvent(ConversationListEvent event) {
        refresh(null, true);
    }
}
