package com.tencent.wechatkids.ui.contact.op;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.component.MVPContract$Presenter;

import app.chat2.ChatItem;
import app.chat2.ContactActionTask;
import app.kids.handler.ActionHandler;
import contactop.OpView;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import ui.BitmapUtil;

/**
 * Runs ContactOpActivity's operation on one chat or contact (username). It first looks the chat up
 * (ActionHandler step 3 keeps it in contact and shows the question); then, once confirmed, one of:
 * removeContact deletes the chat's messages (the activity's mode 1), blockContact clears the
 * conversation (mode 2), unblockContact deletes the contact or quits the group (mode 3). Their
 * results reach ActionHandler steps 1, 2 and 0, which finish the screen with the outcome.
 */
public final class ContactOpPresenter extends MVPContract$Presenter<OpView> {
    /** ActionHandler's kind for this presenter (its default branch). */
    private static final int HANDLER_KIND = 5;

    public final String username;
    public ChatItem contact;

    public ContactOpPresenter(Context context, OpView view, String username) {
        super(context, view);
        this.username = username;
    }

    public ChatItem getContact() {
        return contact;
    }

    public ChatItem currentContact() {
        return contact;
    }

    @Override
    public void loadData() {
        run(0, 3);
    }

    public void removeContact() {
        run(4, 1);
    }

    public void blockContact() {
        run(2, 2);
    }

    public void unblockContact() {
        run(1, 0);
    }

    /** ContactActionTask's action on username, its result to ActionHandler's step. */
    private void run(int action, int step) {
        Single source = Single.create(new ContactActionTask(username, action)).subscribeOn(Schedulers.io());
        BitmapUtil.subscribe(BitmapUtil.bindPresenter(source, getLifecycleScope()), error -> {
            Log.c("MicroMsg.Kids.ContactOpPresenter", "action " + action + " failed: " + error, null);
            OpView view = getView();
            // A failed lookup leaves the question unasked; a failed operation ends the screen.
            if (view != null && step != 3) {
                ((ContactOpActivity) view).showResultAndFinish(false);
            }
            return Unit.INSTANCE;
        }, new ActionHandler(this, step, HANDLER_KIND));
    }
}
