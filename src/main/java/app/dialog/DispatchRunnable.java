/*
 * Packs a tag and two untyped operands into one Runnable, so many unrelated jobs can be posted
 * through a single class. run() casts first and second to whatever the chosen case expects and
 * never checks them against the tag, so a mismatched pair fails with a ClassCastException at run
 * time. The jobs include running a task and then releasing its executor, turning a camera frame
 * into a scaled and rotated JPEG thumbnail, and tearing down camera state and its thread. Others
 * keep the shared conversation and contact lists of ConversationContactSource in step and announce
 * changes on EventBus. Tags without their own case fall to the default branch, which scrolls the
 * message list.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.HandlerThread;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import camera2.AlitaHolder;
import app.message2.ListItemBinder;
import androidx.core.content.res.ResourcesCompat;
import app.bridge.Camera1Control;
import app.util2.AndroidUtils;
import app.chat2.AlitaInstance;
import app.chat2.CommonOperationOrdinals;
import app.chat2.ConversationContactSource;
import org.greenrobot.eventbus.EventBus;
import event.model.ContactUpdateEvent;
import event.model.ConversationContactEvent;
import app.keepalive.KeepAliveHelper;
import ui.BitmapUtil;
import app.support2.Log2;
import recorder.VideoRecorder;
import user.UserManager2;
import app.emoji.view.Smiley;
import app.emoji.view.SmileyManager;
import androidx.fragment.app.strictmode.Violation;
import text.TextUtil;
import com.tencent.mm.modelcontrol.VideoTransPara;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.wechat.base.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* Runs one of several small tasks; the tag selects which one and how the two values are used. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the case in run(); 0, 1, 2 and 4 through 10 have their own cases, and every other
     * value, 3 included, runs the default branch.
     */
    public final int tag;
    /**
     * Cast to the case's main target, such as the executor, recorder, camera control, operation
     * code or activity.
     */
    public final Object first;
    /**
     * Cast to the case's secondary value, such as the task, frame bytes, thread, conversation,
     * contact or context.
     */
    public final Object second;

    /**
     * Takes first before the tag and second after it, so argument order differs from field order.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.tag = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                CleanupExecutor cleanupExecutor = (CleanupExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                // getClass() is called only for its null check, so a null executor throws before
                // the task starts.
                cleanupExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // release() runs in finally, so the executor is released whether the task
                    // returns or throws; an exception from the task still propagates after it.
                    cleanupExecutor.release();
                }
            case 1:
                strings.StringHelpers.consume(this.first);
                View[] views = (View[]) this.second;
                throw null;
            case 2:
                ResourcesCompat.FontCallback contextHolder = (ResourcesCompat.FontCallback) this.first;
                Typeface typeface = (Typeface) this.second;
                // Delivers the loaded typeface to the callback on whatever thread runs this
                // Runnable.
                contextHolder.onFontRetrieved(typeface);
                return;
            case 4:
                String str2 = (String) this.first;
                Violation policyViolationException = (Violation) this.second;
                // The violation must be non-null; it is logged with its stack trace and then
                // thrown, which ends run() with it. Because it is thrown from run() without a
                // throws clause, it must be unchecked.
                AndroidUtils.requireNonNullNamed(policyViolationException, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str2, policyViolationException);
                throw policyViolationException;
            case 5:
                VideoRecorder videoRecorder = (VideoRecorder) this.first;
                byte[] bArr2 = (byte[]) this.second;
                // Only a null check on the recorder. Each failure below sets thumbSaved to false
                // and returns without throwing.
                videoRecorder.getClass();
                Bitmap bitmapDecodeByteArray;
                try {
                    // A null or empty frame, or an empty thumbPath, stops here before any image
                    // work.
                    if (bArr2 == null || bArr2.length == 0) {
                        Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "saveVideoThumbImpl, data is null", null);
                        videoRecorder.thumbSaved = false;
                        return;
                    }
                    if (TextUtil.isNullOrEmpty(videoRecorder.thumbPath)) {
                        Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "saveVideoThumbImpl, thumbpath is null", null);
                        videoRecorder.thumbSaved = false;
                        return;
                    }
                    // Orientation 0 or 180 passes the frame as height by width, any other
                    // orientation as width by height. Example: width 640 and height 480 give a
                    // 480x640 image at orientation 0 and a 640x480 image at 90.
                    int i7 = videoRecorder.cameraOrientation;
                    int i;
                    if (i7 != 0 && i7 != 180) {
                        i = videoRecorder.width;
                    } else {
                        i = videoRecorder.height;
                    }
                    int abs;
                    if (i7 != 0 && i7 != 180) {
                        abs = videoRecorder.height;
                    } else {
                        abs = videoRecorder.width;
                    }
                    // Encodes the whole frame to JPEG at quality 100 and decodes it back, turning
                    // the raw bytes into a Bitmap that can be scaled and rotated.
                    YuvImage yuvImage2 = new YuvImage(bArr2, 17, i, abs, null);
                    Rect rect = new Rect(0, 0, i, abs);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    yuvImage2.compressToJpeg(rect, 100, byteArrayOutputStream);
                    byte[] bArr = byteArrayOutputStream.toByteArray();
                    bitmapDecodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                } catch (Exception e2) {
                    Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "saveVideoThumb error: %s", e2.getMessage());
                    videoRecorder.thumbSaved = false;
                    return;
                }
                // A null transPara skips scaling, and the bitmap keeps its decoded size.
                VideoTransPara videoTransPara = videoRecorder.transPara;
                try {
                    if (videoTransPara != null) {
                        int i8 = videoTransPara.thumbSize;
                        // Scales only when the shorter side is larger than thumbSize, bringing the
                        // shorter side to the target and the longer side in proportion.
                        if (Math.min(bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight()) > i8) {
                            int width2 = bitmapDecodeByteArray.getWidth();
                            int height2 = bitmapDecodeByteArray.getHeight();
                            // A thumbSize of zero or less always passes the check above for a
                            // non-empty bitmap, and then transPara.width becomes the target.
                            if (i8 <= 0) {
                                i8 = videoTransPara.width;
                            }
                            int i4;
                            // Portrait: width becomes the target. Example: 480x640 with target 240
                            // gives height (int)(640 / (480 / 240)) = 320, so 240x320. Landscape
                            // or square takes the else branch, so 640x480 gives 320x240.
                            if (width2 < height2) {
                                i4 = (int) (height2 / ((width2 * 1.0f) / i8));
                            } else {
                                i4 = i8;
                                i8 = (int) (width2 / ((height2 * 1.0f) / i8));
                            }
                            // After the branches above, the width is i8 and the height i4;
                            // filtering is on.
                            bitmapDecodeByteArray = Bitmap.createScaledBitmap(bitmapDecodeByteArray, i8, i4, true);
                        }
                    }
                    int i3;
                    // With needsRotation set and rotationOverride other than 180, the bitmap turns
                    // 180 degrees only when rotationOverride equals cameraOrientation and stays as
                    // is otherwise. The unrotated bitmap is recycled once the rotated copy exists.
                    if (videoRecorder.needsRotation && (i3 = videoRecorder.rotationOverride) != 180) {
                        if (Math.abs(videoRecorder.cameraOrientation - i3) == 0) {
                            Bitmap bitmapRotateBitmap = BitmapUtil.rotateBitmap(bitmapDecodeByteArray, 180.0f);
                            Log2.info("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "bitmap recycle %s", bitmapDecodeByteArray.toString());
                            bitmapDecodeByteArray.recycle();
                            bitmapDecodeByteArray = bitmapRotateBitmap;
                        }
                    } else {
                        // Reached when needsRotation is false or rotationOverride is 180. The
                        // rotation is cameraOrientation, plus 180 when rotationOverride is 180,
                        // kept to at most 360. Example: 90 gives 270 and 180 gives 360, while 270
                        // would give 450, so 90 is used.
                        int i9 = videoRecorder.cameraOrientation;
                        if (videoRecorder.rotationOverride == 180) {
                            int i10 = i9 + 180;
                            if (i10 > 360) {
                                i9 -= 180;
                            } else {
                                i9 = i10;
                            }
                        }
                        bitmapDecodeByteArray = BitmapUtil.rotateBitmap(bitmapDecodeByteArray, i9);
                    }
                    // Writes the final bitmap to thumbPath as JPEG at quality 60, then logs its
                    // path, orientation, size and BitmapUtil's description of the file.
                    BitmapUtil.saveBitmap(bitmapDecodeByteArray, 60, Bitmap.CompressFormat.JPEG, videoRecorder.thumbPath, true);
                    Log2.info("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "saveVideoThumb to: %s, cameraOrientation: %s, width: %s, height: %s %s", videoRecorder.thumbPath, videoRecorder.cameraOrientation, bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight(), BitmapUtil.describeFile(videoRecorder.thumbPath));
                    return;
                } catch (Exception e3) {
                    // Failures while scaling, rotating or saving also clear thumbSaved.
                    Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "saveVideoThumb error: %s", e3.getMessage());
                    videoRecorder.thumbSaved = false;
                    return;
                }
            case 6:
                Camera1Control camera1Control = (Camera1Control) this.first;
                HandlerThread handlerThread = (HandlerThread) this.second;
                // Clears the control's handler, manager, texture view and picture observers, and
                // marks it not running and not initialized. The texture view's surface listener is
                // detached before the reference is dropped, so the view no longer calls back into
                // this control.
                AndroidUtils.requireNonNullNamed(camera1Control, "this$0");
                camera1Control.handler = null;
                camera1Control.running = false;
                camera1Control.cameraManager = null;
                TextureView textureView = camera1Control.textureView;
                if (textureView != null) {
                    textureView.setSurfaceTextureListener(null);
                }
                camera1Control.textureView = null;
                camera1Control.cameraManager = null;
                camera1Control.initialized = false;
                camera1Control.pictureObservers.clear();
                try {
                    // quitSafely lets messages already due finish before the looper stops. A null
                    // thread is skipped, and an exception is logged with its stack trace rather
                    // than rethrown.
                    if (handlerThread != null) {
                        handlerThread.quitSafely();
                    }
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "camera thread quit", null);
                } catch (Exception e3) {
                    String message = e3.getMessage();
                    String stackTraceString = Log.getStackTraceString(e3);
                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera1Control", "stopThread " + message + " e: " + e3 + stackTraceString, null);
                }
                // The field is cleared even when quitting failed.
                camera1Control.handlerThread = null;
                return;
            case 7:
                // Applies a conversation change to ConversationContactSource.pendingOperations,
                // which this case keeps ordered by seq from highest to lowest. It then posts a
                // ConversationContactEvent with the list, operation, conversation and index.
                AlitaDefineEntity.CommonOperation commonOperation = (AlitaDefineEntity.CommonOperation) this.first;
                AlitaConversationEntity.Conversation conversation = (AlitaConversationEntity.Conversation) this.second;
                ConversationContactSource conversationContactSource = ConversationContactSource.instance;
                AndroidUtils.requireNonNullNamed(commonOperation, "$opCode");
                AndroidUtils.requireNonNullNamed(conversation, "$conversation");
                // Searches for an entry with the same conversation name; min ends as its index, or
                // -1 when none matches, and both branches below reuse it.
                ArrayList arrayList = ConversationContactSource.pendingOperations;
                Iterator it = arrayList.iterator();
                int min;
                int i11 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        min = -1;
                        break;
                    } else if (AndroidUtils.objectsEqual(((AlitaConversationEntity.Conversation) it.next()).getConversationName(), conversation.getConversationName())) {
                        min = i11;
                        break;
                    } else {
                        i11++;
                    }
                }
                // Map values 1 and 2 take the same insert-or-update path and 3 the removal path;
                // any other value returns without change.
                switch (CommonOperationOrdinals.ORDINAL_MAP[commonOperation.ordinal()]) {
                    case 1:
                    case 2:
                        // When the conversation carries the current user's own username and that
                        // user's account type is 2, it is skipped and no event is posted.
                        // AlitaHolder.instance must be set, or throwNotInitialized throws.
                        String conversationName = conversation.getConversationName();
                        Object userProvider = AlitaHolder.instance;
                        if (userProvider == null) {
                            AndroidUtils.throwNotInitialized("instance");
                            throw null;
                        }
                        AlitaUserEntity.User user = ((UserManager2) userProvider).getUser();
                        if (AndroidUtils.objectsEqual(conversationName, user != null ? user.getUsername() : null)) {
                            Object userProvider2 = AlitaHolder.instance;
                            if (userProvider2 == null) {
                                AndroidUtils.throwNotInitialized("instance");
                                throw null;
                            }
                            AlitaUserEntity.User user2 = ((UserManager2) userProvider2).getUser();
                            if (user2 != null && user2.getAccountType() == 2) {
                                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationContactSource", "ignore self conversation", null);
                                return;
                            }
                        }
                        // The old entry is removed before the insert point is found, so an update
                        // re-sorts the conversation by its new seq.
                        if (min != -1) {
                            arrayList.remove(min);
                        }
                        Iterator it2 = arrayList.iterator();
                        // The insert index is the first position whose seq is lower than the new
                        // one, so entries with an equal seq stay ahead of it. Example: seqs [9, 7,
                        // 3] and new seq 5 give index 2 and [9, 7, 5, 3]. Seq 2 finds no lower
                        // entry, so it is appended and max becomes 3.
                        int max = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                max = -1;
                                break;
                            } else if (conversation.getSeq() > ((AlitaConversationEntity.Conversation) it2.next()).getSeq()) {
                                break;
                            } else {
                                max++;
                            }
                        }
                        KeepAliveHelper.logWithCode(max, "insertIndex ", "MicroMsg.Kids.ConversationContactSource");
                        if (max != -1) {
                            arrayList.add(max, conversation);
                        } else {
                            arrayList.add(conversation);
                            max = arrayList.size() - 1;
                        }
                        // Posts Update when a matching entry existed before and Add otherwise;
                        // either way the index is the conversation's new position.
                        EventBus.getDefault().post(min != -1 ? new ConversationContactEvent(arrayList, AlitaDefineEntity.CommonOperation.kCommonOperationUpdate, conversation, max) : new ConversationContactEvent(arrayList, AlitaDefineEntity.CommonOperation.kCommonOperationAdd, conversation, max));
                        return;
                    case 3:
                        // Removal posts Delete with the index the conversation had; an unknown
                        // name changes nothing and posts nothing.
                        if (min != -1) {
                            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationContactSource", "remove " + min, null);
                            arrayList.remove(min);
                            EventBus.getDefault().post(new ConversationContactEvent(arrayList, AlitaDefineEntity.CommonOperation.kCommonOperationDelete, conversation, min));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 8:
                // Same pattern for contacts in ConversationContactSource.pendingEvents, matched by
                // username, but unordered. An existing contact is replaced in place, a new one is
                // appended, and events carry no index.
                AlitaDefineEntity.CommonOperation commonOperation2 = (AlitaDefineEntity.CommonOperation) this.first;
                AlitaContactEntity.Contact contact = (AlitaContactEntity.Contact) this.second;
                ConversationContactSource conversationContactSource2 = ConversationContactSource.instance;
                AndroidUtils.requireNonNullNamed(commonOperation2, "$opCode");
                AndroidUtils.requireNonNullNamed(contact, "$contact");
                ArrayList arrayList2 = ConversationContactSource.pendingEvents;
                Iterator it3 = arrayList2.iterator();
                int i2;
                int i12 = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        i2 = -1;
                        break;
                    } else if (AndroidUtils.objectsEqual(((AlitaContactEntity.Contact) it3.next()).getUsername(), contact.getUsername())) {
                        i2 = i12;
                        break;
                    } else {
                        i12++;
                    }
                }
                switch (CommonOperationOrdinals.ORDINAL_MAP[commonOperation2.ordinal()]) {
                    case 1:
                    case 2:
                        if (i2 != -1) {
                            arrayList2.set(i2, contact);
                            // Events are posted only when the contact manager's init state is 100;
                            // otherwise the list still changes, just silently.
                            if (AlitaInstance.get().getContactManager().getInitState() == 100) {
                                EventBus.getDefault().post(new ContactUpdateEvent(arrayList2, AlitaDefineEntity.CommonOperation.kCommonOperationUpdate, contact));
                                return;
                            }
                            return;
                        }
                        arrayList2.add(contact);
                        if (AlitaInstance.get().getContactManager().getInitState() == 100) {
                            EventBus eventBus = EventBus.getDefault();
                            AlitaDefineEntity.CommonOperation commonOperation3 = AlitaDefineEntity.CommonOperation.kCommonOperationAdd;
                            arrayList2.size();
                            eventBus.post(new ContactUpdateEvent(arrayList2, commonOperation3, contact));
                            return;
                        }
                        return;
                    case 3:
                        if (i2 != -1) {
                            // The Delete event carries the stored contact that was removed, not
                            // the argument, which may differ in fields other than username.
                            Object objRemove = arrayList2.remove(i2);
                            AndroidUtils.checkNotNullMessage(objRemove, "contacts.removeAt(index)");
                            AlitaContactEntity.Contact contact2 = (AlitaContactEntity.Contact) objRemove;
                            if (AlitaInstance.get().getContactManager().getInitState() == 100) {
                                EventBus.getDefault().post(new ContactUpdateEvent(arrayList2, AlitaDefineEntity.CommonOperation.kCommonOperationDelete, contact2));
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 9:
                SmileyManager smileyManager = (SmileyManager) this.first;
                Context context2 = (Context) this.second;
                smileyManager.getClass();
                // Rebuilds the smiley list from the string-array resource. The list is cleared
                // first, so running this again does not duplicate entries, and then one Smiley is
                // added per code in array order.
                smileyManager.codes = context2.getResources().getStringArray(R.array.merge_smiley_code_smiley);
                List list = smileyManager.smileys;
                list.clear();
                String[] strArr = smileyManager.codes;
                if (strArr != null) {
                    int length = strArr.length;
                    for (int index = 0; index < length; index++) {
                        list.add(new Smiley(smileyManager.codes[index]));
                    }
                }
                return;
            case 10:
                HomeActivity homeActivity = (HomeActivity) this.first;
                String str4 = (String) this.second;
                AndroidUtils.requireNonNullNamed(homeActivity, "this$0");
                // convertFromTranslucent runs before the start. The intent carries the username
                // under exr_username and marks the launch as coming from a notification.
                homeActivity.convertFromTranslucent();
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) MessageActivity.class).putExtra("exr_username", str4).putExtra("extra_notification_launch", true));
                return;
            default:
                // Any tag without its own case lands here. Both operands must be non-null, and the
                // list scrolls only if rvMessage is already set.
                MessageActivity messageActivity = (MessageActivity) this.first;
                ListItemBinder listItemBinder = (ListItemBinder) this.second;
                AndroidUtils.requireNonNullNamed(messageActivity, "this$0");
                AndroidUtils.requireNonNullNamed(listItemBinder, "$this_with");
                RecyclerView recyclerView = messageActivity.rvMessage;
                if (recyclerView != null) {
                    // Passes the index of the last item; an empty adapter scrolls nowhere.
                    // rvMessage must be set, or throwNotInitialized throws.
                    if (listItemBinder.getItemCount() > 0) {
                        recyclerView.smoothScrollToPosition(listItemBinder.getItemCount() - 1);
                    }
                    return;
                } else {
                    AndroidUtils.throwNotInitialized("rvMessage");
                    throw null;
                }
        }
    }
}
