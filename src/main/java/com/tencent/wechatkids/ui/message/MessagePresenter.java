/*
 * Drives the chat message screen: it keeps the open conversation's name and ChatItem, reacts on
 * the main thread to EventBus message, contact and conversation events, and edits the
 * MessageActivity adapter's item list in place. initData must run first, because it stores
 * conversationName, and onMessageUpdate, the other two event handlers, loadMessages, sendMessage
 * and the last fallback of getConversation throw without it. Loading, deleting, muting, sending
 * and saving each wrap a task in a Single, tie it to the current view with BitmapUtil.createTask
 * and run it with BitmapUtil.execute, handing results to callback objects. A message update for
 * targetMsgId with status 5 or 3 triggers saveMedia.
 */
package com.tencent.wechatkids.ui.message;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.p0_2;

import app.rx.AlitaEntityUtilsKt;
import app.rx.ResultCallbackWrapper;

import camera2.CameraPolicy;
import lambdas.IdLambda;
import camera.PostTask;

import app.chat2.AlitaInstance;
import app.chat2.ChatItem;
import app.chat2.ContactActionTask;
import app.chat2.ContactConverter;
import app.chat2.ConversationContactSource;
import app.chat2.MessageListTask;
import app.chat2.ImageSendTask;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.ConversationManager;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

import app.device.BatteryStatusHolder;

import app.dialog.DispatchRunnable;

import app.notify.ThrowableLogger;

import org.greenrobot.eventbus.Subscribe;

import event.model.ContactUpdateEvent;
import event.model.ConversationContactEvent;
import event.model.MessageCallbackEvent;

import emoji.MessageResultHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.keepalive.KeepAliveHelper;

import mapper.ContactMapper;

import app.media3.PathManager;

import app.message2.ListItemBinder;
import messageview.MessageLoadCallback;
import messageview.MessageMuteCallback;
import messageview.MessageOpMapping;
import app.message2.MessagePresenterCallback;
import app.message2.MessageSaveCallback;
import messageview.MessageView;

import kotlin.Lazy;
import ui.BitmapUtil;

import app.sound.SoundEffects;

import io.reactivex.Single;


import org.greenrobot.eventbus.ThreadMode;

import app.util2.AndroidUtils;

import voice.VoiceManager;

public final class MessagePresenter extends MessageContract$Presenter {
  /**
   * Current chat holding a conversation and a contact; the contact and conversation event handlers
   * swap those two fields in place, and setMuted does nothing while this is null.
   */
  public ChatItem session;

  /**
   * Id of the message whose media is saved by onMessageUpdate once an update for it arrives with
   * status 5 or 3.
   */
  public long targetMsgId;

  /**
   * Set only by initData; every reader here throws through throwNotInitialized while it is still
   * null.
   */
  public String conversationName;

  public MessagePresenter(Context context, MessageView view) {
    super(context, view);
    AndroidUtils.requireNonNullNamed(context, "context");
    AndroidUtils.requireNonNullNamed(view, "view");
  }

  /**
   * EventBus delivers this on the main thread, so the adapter list and views can be changed
   * directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onMessageUpdate(MessageCallbackEvent event) {
    AndroidUtils.requireNonNullNamed(event, "event");
    AlitaMessageEntity.Message message = event.message;
    long msgid = message.getMsgid();
    String fromUsername = message.getFromUsername();
    String toUsername = message.getToUsername();
    String cov = message.getConversationName();
    int msgType = message.getMsgType();
    int status = message.getStatus();
    StringBuilder sb = new StringBuilder("onMessageUpdate(): " + msgid + " from " + fromUsername + " to " + toUsername + " cov " + cov + " type " + msgType + " status " + status);
    Log.f("MicroMsg.Kids.MessagePresenter", sb.toString(), null);
    // Events for other conversations are logged and dropped before any list change.
    String messageConversationName = message.getConversationName();
    String conversationName = this.conversationName;
    if (conversationName == null) {
      AndroidUtils.throwNotInitialized("conversationName");
      throw null;
    }
    boolean objectsEqual = AndroidUtils.objectsEqual(messageConversationName, conversationName);
    if (!objectsEqual) {
      StringBuilder sb2 = new StringBuilder("not this conversation ");
      String conversationName2 = this.conversationName;
      if (conversationName2 == null) {
        AndroidUtils.throwNotInitialized("conversationName");
        throw null;
      }
      sb2.append(conversationName2);
      Log.f("MicroMsg.Kids.MessagePresenter", sb2.toString(), null);
      return;
    }
    // 1: message added, 2: message updated, 3: message deleted
    int i = MessageOpMapping.switchMap[event.opCode.ordinal()];
    // Any mapped value other than 1, 2 or 3 matches no branch, so the event is ignored.
    if (i != 1) {
      if (i == 2) {
        // Updates to message types that isVisibleMessageType rejects are only logged; the
        // targetMsgId check below still runs for them.
        if (AlitaEntityUtilsKt.isVisibleMessageType(message)) {
          MessageView messageView = getView();
          if (messageView != null) {
            // The view is assumed to be a MessageActivity; its rvAdapter must already be
            // initialized or this throws.
            ListItemBinder listItemBinder = ((MessageActivity) messageView).rvAdapter;
            if (listItemBinder == null) {
              AndroidUtils.throwNotInitialized("rvAdapter");
              throw null;
            }
            String mediaPath = message.getMediaPath();
            String thumbPath = message.getThumbPath();
            // Status 6 is what the log below labels as failed.
            boolean z = message.getStatus() == 6;
            StringBuilder sb3 = new StringBuilder("mediaPath update ");
            sb3.append(mediaPath);
            sb3.append(" thumbPath ");
            sb3.append(thumbPath);
            sb3.append(" failed ");
            sb3.append(z);
            sb3.append(" ");
            Log.f("MicroMsg.Kids.MessageActivity", sb3.toString(), null);
            // Linear search by msgid; index ends at -1 when no item matches, e.g. ids [10, 20, 30]
            // and msgid 20 give index 1.
            List<AlitaMessageEntity.Message> list = listItemBinder.items;
            Iterator<AlitaMessageEntity.Message> iterator = list.iterator();
            int index = 0;
            while (true) {
              if (!iterator.hasNext()) {
                index = -1;
                break;
              } else if (iterator.next().getMsgid() == message.getMsgid()) {
                break;
              } else {
                index++;
              }
            }
            if (index != -1) {
              // The stored entry is replaced by the new message object, so later reads of the list
              // see its new paths and status.
              list.set(index, message);
              StringBuilder sb4 = new StringBuilder("onUpdateMessage: ");
              sb4.append(index);
              Log.f("MicroMsg.Kids.MessageActivity", sb4.toString(), null);
              // The adapter position is one past the list index, so index 1 refreshes position 2.
              listItemBinder.notifyItemChanged(index + 1);
            } else {
              StringBuilder sb5 = new StringBuilder("msg update but item not found: msgid ");
              sb5.append(message.getMsgid());
              sb5.append(", msgtype  ");
              sb5.append(message.getMsgType());
              Log.j("MicroMsg.Kids.MessageActivity", sb5.toString(), null);
            }
          }
        } else {
          KeepAliveHelper.logWithCode(message.getMsgType(), "not support ", "MicroMsg.Kids.MessagePresenter");
        }
        // the message waiting to be saved has finished downloading
        if (message.getMsgid() == this.targetMsgId && (message.getStatus() == 5 || message.getStatus() == 3)) {
          // Runs on every update that matches, independent of whether the message was found in the
          // list.
          saveMedia(message);
        }
      } else if (i == 3) {
        MessageView messageView2 = getView();
        if (messageView2 != null) {
          ListItemBinder listItemBinder = ((MessageActivity) messageView2).rvAdapter;
          if (listItemBinder == null) {
            AndroidUtils.throwNotInitialized("rvAdapter");
            throw null;
          }
          StringBuilder sb6 = new StringBuilder("delete msg: ");
          sb6.append(message.getMsgid());
          Log.a("MicroMsg.Kids.MessageActivity", sb6.toString(), null);
          // Same msgid search as the update branch; a message that is not listed is ignored
          // without logging.
          List<AlitaMessageEntity.Message> list = listItemBinder.items;
          Iterator<AlitaMessageEntity.Message> iterator = list.iterator();
          int index = 0;
          while (true) {
            if (!iterator.hasNext()) {
              index = -1;
              break;
            } else if (iterator.next().getMsgid() == message.getMsgid()) {
              break;
            } else {
              index++;
            }
          }
          if (index != -1) {
            list.remove(index);
            // A full refresh is requested, followed by a range refresh starting at the removed
            // index.
            listItemBinder.notifyDataSetChanged();
            listItemBinder.notifyItemRangeChanged(index, list.size() - index + 1);
          }
        }
      }
    } else {
      MessageView messageView3 = getView();
      if (messageView3 != null) {
        MessageActivity messageActivity = (MessageActivity) messageView3;
        ListItemBinder listItemBinder = messageActivity.rvAdapter;
        if (listItemBinder == null) {
          AndroidUtils.throwNotInitialized("rvAdapter");
          throw null;
        }
        // New messages are appended at the end, so the list is expected to be in ascending order.
        List list2 = listItemBinder.items;
        // skip a message that is already the last item
        if (list2.isEmpty() || message.getMsgid() != ((AlitaMessageEntity.Message) list2.get(list2.size() - 1)).getMsgid()) {
          // Only the last item is compared, so the append happens on an empty list or when the
          // newest item has a different msgid.
          list2.add(message);
          String mediaPath2 = message.getMediaPath();
          String thumbPath2 = message.getThumbPath();
          long createTime = message.getCreateTime();
          long msgSeq = message.getMsgSeq();
          StringBuilder sb7 = new StringBuilder("mediaPath add ");
          sb7.append(mediaPath2);
          sb7.append(" thumbPath ");
          sb7.append(thumbPath2);
          sb7.append(" create_time= ");
          sb7.append(createTime);
          sb7.append(" ");
          sb7.append(msgSeq);
          Log.f("MicroMsg.Kids.MessageActivity", sb7.toString(), null);
          StringBuilder sb8 = new StringBuilder("addMessage(): isSend=");
          sb8.append(AlitaEntityUtilsKt.isMessageFlag1Set(message));
          sb8.append(" status=");
          sb8.append(message.getStatus());
          sb8.append(" msgid=");
          sb8.append(message.getMsgid());
          sb8.append(" flag=");
          sb8.append(message.getFlag());
          sb8.append(" unread=");
          sb8.append((message.getFlag() & 4) != 0);
          sb8.append(" unopened=");
          sb8.append(AlitaEntityUtilsKt.isMessageFlag8Set(message));
          Log.f("MicroMsg.Kids.MessageActivity", sb8.toString(), null);
          listItemBinder.getItemCount();
          // Item count minus one is the adapter position of the item just appended.
          listItemBinder.notifyItemInserted(listItemBinder.getItemCount() - 1);
          listItemBinder.notifyItemRangeChanged(listItemBinder.getItemCount() - 1, 1);
          View rvMessage = messageActivity.rvMessage;
          if (rvMessage == null) {
            AndroidUtils.throwNotInitialized("rvMessage");
            throw null;
          }
          // Posting to the RecyclerView defers the DispatchRunnable until after the pending insert
          // is handled.
          rvMessage.post(new DispatchRunnable(messageActivity, 11, listItemBinder));
          RecycleScrollBar recycleScrollBar = messageActivity.scrollBar;
          if (recycleScrollBar == null) {
            AndroidUtils.throwNotInitialized("scrollBar");
            throw null;
          }
          ListItemBinder listItemBinder2 = messageActivity.rvAdapter;
          if (listItemBinder2 == null) {
            AndroidUtils.throwNotInitialized("rvAdapter");
            throw null;
          }
          // The scrollbar total follows the adapter count, not the raw list size.
          recycleScrollBar.setTotalCount(listItemBinder2.getItemCount());
          // play a sound for sent/received messages unless the recorder is busy
          if (message.getMsgType() != 50) {
            // No sound for type 50. isMessageFlag1Set is the value logged above as isSend: with it
            // set, type 34 plays the record-end sound and others record-start; without it, types
            // 34 and 1 play play-end and others play-start. Each plays only when the recorder
            // state is not 1.
            if (AlitaEntityUtilsKt.isMessageFlag1Set(message)) {
              if (message.getMsgType() == 34) {
                if (1 != VoiceManager.getInstance().recorder.state) {
                  SoundEffects.playEffect(R.raw.sound_voice_record_end, false, 30);
                }
              } else if (1 != VoiceManager.getInstance().recorder.state) {
                SoundEffects.playEffect(R.raw.sound_voice_record_start, false, 30);
              }
            } else if (message.getMsgType() == 34 || message.getMsgType() == 1) {
              if (1 != VoiceManager.getInstance().recorder.state) {
                SoundEffects.playEffect(R.raw.sound_voice_play_end, false, 30);
              }
            } else if (1 != VoiceManager.getInstance().recorder.state) {
              SoundEffects.playEffect(R.raw.sound_voice_play_start, false, 30);
            }
          }
          // noDataLayout must be initialized or this throws after the list has already been
          // changed.
          View view = messageActivity.noDataLayout;
          if (view != null) {
            // The list was just appended to, so this always yields View.GONE.
            view.setVisibility(list2.isEmpty() ? View.VISIBLE : View.GONE);
            Lazy batteryStatus = BatteryStatusHolder.batteryStatus;
            CameraPolicy.batteryStatus();
          } else {
            AndroidUtils.throwNotInitialized("noDataLayout");
            throw null;
          }
        }
      }
    }
  }

  /**
   * Reports whether the header needs rebinding. Callers pass the old name, avatar key and contact
   * flag taken before they mutate session, so these are compared with its current values. Example:
   * the session name is now "Ann" and the old name was "Bo", giving true. An empty current name
   * skips the name test, a null or empty old avatar key skips the avatar test, and the flag test
   * treats two nulls as equal. A null session gives false.
   */
  public static boolean isSessionChanged(ChatItem session, String displayName, String avatarKey, Integer flag) {
    if (session == null) {
      return false;
    }
    if (session.getDisplayName().length() > 0 && !AndroidUtils.objectsEqual(session.getDisplayName(), displayName)) {
      return true;
    }
    if (avatarKey != null && avatarKey.length() != 0 && !AndroidUtils.objectsEqual(session.getAvatarKey(), avatarKey)) {
      return true;
    }
    AlitaContactEntity.Contact contact = session.contact;
    // The flag is read from session.contact, so it can differ only after the contact field was
    // replaced.
    if (AndroidUtils.objectsEqual(flag, contact != null ? Integer.valueOf(contact.getFlag()) : null)) {
      return false;
    }
    return true;
  }

  /**
   * Empty; data is loaded through initData and loadMessages.
   */
  @Override // com.tencent.wechatkids.ui.component.MVPContract.Presenter
  public final void loadData() {
  }

  /**
   * Copies a downloaded media file into the pictures directory under a generated name. A missing
   * source file shows the expired-content message, and a pictures directory that neither exists
   * nor can be created shows the permission message; in both cases nothing is copied.
   */
  public final void saveMedia(AlitaMessageEntity.Message message) {
    StringBuilder sb = new StringBuilder("save type ");
    sb.append(message.getMsgType());
    Log.f("MicroMsg.Kids.MessagePresenter", sb.toString(), null);
    String mediaPath = message.getMediaPath();
    boolean exists = new File(mediaPath).exists();
    Context context = this.context;
    if (exists) {
      File file = new File(PathManager.getPicturesDir());
      // mkdirs is tried only when the directory is absent; a null result means the directory is
      // usable.
      String dirError = (file.exists() || file.mkdirs()) ? null : "no dir";
      if (dirError != null) {
        MessageView messageView = getView();
        if (messageView != null) {
          String string = context.getString(R.string.str_content_permission);
          AndroidUtils.checkNotNullMessage(string, "context.getString(R.string.str_content_permission)");
          ((MessageActivity) messageView).showLoadingResult(2131230860, string);
        }
        Log.f("MicroMsg.Kids.MessagePresenter", dirError, null);
        return;
      }
      String exportPath = null;
      // Type 3 is always exported as .jpg, e.g. pictures dir "/p", msgid 42 and time 1000 give
      // "/p/mmexport_42_1000.jpg".
      if (message.getMsgType() == 3) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(file.getPath());
        sb2.append("/mmexport_");
        sb2.append(message.getMsgid());
        sb2.append("_");
        sb2.append(System.currentTimeMillis());
        sb2.append(".jpg");
        exportPath = sb2.toString();
      } else {
        // Other types take their extension from the file itself: metadata key 12 is read as a MIME
        // type and mapped to an extension through MimeTypeMap.
        try {
          MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
          mediaMetadataRetriever.setDataSource(message.getMediaPath());
          String extractMetadata = mediaMetadataRetriever.extractMetadata(12);
          MimeTypeMap singleton = MimeTypeMap.getSingleton();
          if (singleton != null) {
            String extensionFromMimeType = singleton.getExtensionFromMimeType(extractMetadata);
            // With no extension, or on any exception in this block, exportPath stays null and is
            // still handed to the copy task and MessageSaveCallback below.
            if (extensionFromMimeType == null) {
              Log.f("MicroMsg.Kids.MessagePresenter", "extract type failed", null);
            } else {
              StringBuilder sb3 = new StringBuilder();
              sb3.append(file.getPath());
              sb3.append("/mmexport_");
              sb3.append(message.getMsgid());
              sb3.append("_");
              sb3.append(System.currentTimeMillis());
              sb3.append(".");
              sb3.append(extensionFromMimeType);
              exportPath = sb3.toString();
            }
          } else {
            throw null;
          }
        } catch (Exception e) {
          StringBuilder sb4 = new StringBuilder("e: ");
          sb4.append(e);
          Log.f("MicroMsg.Kids.MessagePresenter", sb4.toString(), null);
        }
      }
      MessageView messageView2 = getView();
      // The copy runs as a ContactMapper task inside a Single; MessageSaveCallback receives the
      // chosen exportPath.
      BitmapUtil.execute(BitmapUtil.createTask(Single.create(new ContactMapper(message, 7, exportPath)), messageView2), ThrowableLogger.PRINT_TRACE_DEFAULT, new MessageSaveCallback(this, exportPath, 1));
      return;
    }
    // Reached only when the source media file does not exist.
    MessageView messageView3 = getView();
    if (messageView3 != null) {
      String string2 = context.getString(R.string.str_content_expire);
      AndroidUtils.checkNotNullMessage(string2, "context.getString(R.string.str_content_expire)");
      ((MessageActivity) messageView3).showLoadingResult(2131230865, string2);
    }
  }

  /**
   * Deletes by msgid through an IdLambda task; the list is not changed here, and the result goes
   * to MessagePresenterCallback mode 0.
   */
  public final void deleteMessage(AlitaMessageEntity.Message message) {
    MessageView messageView = getView();
    BitmapUtil.execute(BitmapUtil.createTask(Single.create(new IdLambda(message.getMsgid(), 5)), messageView), p0_2.A, new MessagePresenterCallback(this, 0));
  }

  /**
   * Resolves the conversation in three steps: the session's conversation if its name is non-empty,
   * then a conversation built from the session's contact, then a lookup by conversationName in the
   * ConversationManager, which yields null when the returned name is empty.
   */
  public final AlitaConversationEntity.Conversation getConversation() {
    AlitaConversationEntity.Conversation conversation;
    ChatItem chatItem = this.session;
    if (chatItem != null) {
      conversation = chatItem.conversation;
    } else {
      conversation = null;
    }
    if (conversation != null) {
      String conversationName = conversation.getConversationName();
      AndroidUtils.checkNotNullMessage(conversationName, "conversation.conversationName");
      if (conversationName.length() != 0) {
        return conversation;
      }
    }
    ChatItem chatItem2 = this.session;
    AlitaContactEntity.Contact contact = null;
    if (chatItem2 != null) {
      contact = chatItem2.contact;
    }
    if (contact != null) {
      return ContactConverter.toConversation(contact);
    }
    // This last fallback needs conversationName and throws if initData has not run.
    ConversationManager conversationManager = AlitaInstance.get().getConversationManager();
    String str = this.conversationName;
    if (str != null) {
      AlitaConversationEntity.Conversation conversation2 = conversationManager.getConversation(str);
      String conversationName2 = conversation2.getConversationName();
      AndroidUtils.checkNotNullMessage(conversationName2, "conversation.conversationName");
      if (conversationName2.length() <= 0) {
        return null;
      }
      return conversation2;
    }
    AndroidUtils.throwNotInitialized("conversationName");
    throw null;
  }

  /**
   * Must be called before the event handlers fire and before loadMessages or sendMessage. Fetches
   * the chat for the given name, maps the result through MessageSaveCallback mode 0 and delivers
   * it to MessageLoadCallback.
   */
  public final void initData(String conversationName) {
    this.conversationName = conversationName;
    Log.f("MicroMsg.Kids.MessagePresenter", "initData :".concat(conversationName), null);
    ConversationContactSource conversationContactSource = ConversationContactSource.instance;
    MessageView messageView = getView();
    BitmapUtil.execute(BitmapUtil.createTask(Single.create(new ContactActionTask(conversationName, 0)).map(new ResultCallbackWrapper(new MessageSaveCallback(this, conversationName, 0), 1)), messageView), MessageResultHandler.handlerId5, new MessageLoadCallback(this));
  }

  /**
   * Requests up to limit messages of the current conversation starting from localId in ascending
   * order; results go to MessagePresenterCallback mode 1.
   */
  public final void loadMessages(long localId, long limit) {
    String str = this.conversationName;
    if (str != null) {
      MessageView messageView = getView();
      AlitaDefineEntity.OrderType kOrderTypeAsc = AlitaDefineEntity.OrderType.kOrderTypeAsc;
      AndroidUtils.requireNonNullNamed(kOrderTypeAsc, "order");
      BitmapUtil.execute(BitmapUtil.createTask(Single.create(new MessageListTask(str, localId, limit, kOrderTypeAsc)), messageView), MessageResultHandler.handlerId6, new MessagePresenterCallback(this, 1));
      return;
    }
    AndroidUtils.throwNotInitialized("conversationName");
    throw null;
  }

  /**
   * Sends the mute flag for the session's chat name; MessageMuteCallback receives the same flag to
   * report the result.
   */
  public final void setMuted(boolean z) {
    ConversationContactSource conversationContactSource = ConversationContactSource.instance;
    ChatItem chatItem = this.session;
    if (chatItem != null) {
      MessageView messageView = getView();
      BitmapUtil.execute(BitmapUtil.createTask(Single.create(new PostTask(chatItem.getChatName(), 2, z)), messageView), p0_2.A, new MessageMuteCallback(z, this));
    }
  }

  /**
   * The ImageSendTask constructor takes thumbPath before mediaPath, followed by the conversation
   * name and the flag.
   */
  public final void sendMessage(String mediaPath, String thumbPath, boolean z) {
    String str = this.conversationName;
    if (str != null) {
      BitmapUtil.execute(BitmapUtil.createTask(Single.create(new ImageSendTask(thumbPath, mediaPath, str, z)), getView()), MessageResultHandler.handlerId11, MessageResultHandler.handlerId12);
    } else {
      AndroidUtils.throwNotInitialized("conversationName");
      throw null;
    }
  }

  /**
   * Replaces the session contact when the contact's username equals conversationName and rebinds
   * the header only if name, avatar or flag changed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onContactUpdate(ContactUpdateEvent event) {
    AndroidUtils.requireNonNullNamed(event, "event");
    Log.f("MicroMsg.Kids.MessagePresenter", "onContactUpdate", null);
    AlitaContactEntity.Contact conversationContact = event.conversationContact;
    String username = conversationContact.getUsername();
    String str = this.conversationName;
    if (str != null) {
      if (AndroidUtils.objectsEqual(username, str)) {
        ChatItem chatItem = this.session;
        if (chatItem != null) {
          String displayName = chatItem.getDisplayName();
          String avatarKey = chatItem.getAvatarKey();
          AlitaContactEntity.Contact contact = chatItem.contact;
          // Old values are captured before the swap so isSessionChanged can compare them with the
          // new state.
          Integer oldFlag = contact != null ? Integer.valueOf(contact.getFlag()) : null;
          chatItem.contact = conversationContact;
          if (isSessionChanged(this.session, displayName, avatarKey, oldFlag)) {
            MessageView messageView = getView();
            if (messageView != null) {
              ((MessageActivity) messageView).bindContactHeader(chatItem);
            }
          }
        }
      }
      return;
    }
    AndroidUtils.throwNotInitialized("conversationName");
    throw null;
  }

  /**
   * Replaces the session conversation when its name matches conversationName, using the same
   * before/after comparison as onContactUpdate.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onConversationUpdate(ConversationContactEvent event) {
    AndroidUtils.requireNonNullNamed(event, "event");
    AlitaConversationEntity.Conversation conversation = event.conversation;
    String eventConversationName = conversation.getConversationName();
    String str = this.conversationName;
    if (str != null) {
      if (AndroidUtils.objectsEqual(eventConversationName, str)) {
        ChatItem chatItem = this.session;
        if (chatItem != null) {
          String displayName = chatItem.getDisplayName();
          String avatarKey = chatItem.getAvatarKey();
          AlitaContactEntity.Contact contact = chatItem.contact;
          Integer oldFlag = contact != null ? Integer.valueOf(contact.getFlag()) : null;
          chatItem.conversation = conversation;
          // The flag test reads the unchanged contact, so only a new name or avatar key can rebind
          // the header here.
          if (isSessionChanged(this.session, displayName, avatarKey, oldFlag)) {
            MessageView messageView = getView();
            if (messageView != null) {
              ((MessageActivity) messageView).bindContactHeader(chatItem);
            }
          }
        }
      }
      return;
    }
    AndroidUtils.throwNotInitialized("conversationName");
    throw null;
  }
}
