/*
 * Keeps two contact lists for the contact list screen and turns contact events into index-level
 * notifications for ContactListActivity. Contacts for which isChatroomContact is true go into
 * starredContacts, and all others go into contacts. New entries are placed by a linear scan with
 * contactComparator. onContactUpdateEvent changes the list first and only then passes the affected
 * indexes to the activity. loadContacts runs a full load as a Single. Progress events repeat that
 * load when progress jumps by more than 20 or their flag is set.
 */
package com.tencent.wechatkids.ui.contact.list;

import android.content.Context;

import androidx.lifecycle.p0_2;

import app.chat2.ConversationContactSource;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity.Contact;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import contactlist.ContactListView;

import app.rx.AlitaEntityUtilsKt;

import event.model.ContactUpdateEvent;
import event.model.FlagCode;

import fonts.SortComparator;

import app.kids.handler.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import mapper.ContactMapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Single;

import ui.BitmapUtil;

public final class ContactListPresenter extends Contract$ListPresenter {
    /**
     * Progress value that last triggered a reload; starts at 0.
     */
    public int lastProgress;
    public List<Contact> contacts = new ArrayList();
    public List<Contact> starredContacts = new ArrayList();
    /**
     * Decides where added and re-sorted contacts are placed in either list.
     */
    public final SortComparator contactComparator = new SortComparator(2);

    public ContactListPresenter(Context context, ContactListView view) {
        super(context, view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void loadData() {
    }

    public final void loadContacts() {
        // The pending events are copied into a new list, so this load works on a snapshot that
        // later changes to pendingEvents do not touch. The Single is passed through
        // BitmapUtil.attachToView with the current view.
        Single disposable = BitmapUtil.attachToView(Single.create(new ContactMapper(new ArrayList(ConversationContactSource.pendingEvents), 6, this)), getView());
        ResultHandler handler = new ResultHandler(this, 1);
        BitmapUtil.subscribeTask(disposable, p0_2.A, handler);
    }

    /**
     * ThreadMode.MAIN makes the event bus deliver here on the main thread, so list changes and
     * adapter notifications happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onContactUpdateEvent(ContactUpdateEvent contactUpdateEvent) {
        Intrinsics.checkNotNullParameter(contactUpdateEvent, "event");
        Contact contact = contactUpdateEvent.conversationContact;
        List<Contact> targetList = this.contacts;
        boolean isStared = AlitaEntityUtilsKt.isChatroomContact(contact);
        if (isStared) {
            targetList = this.starredContacts;
        }
        // Starred-side contacts with a username longer than 35 characters are ignored for every
        // operation.
        if (isStared && contact.getUsername().length() > 35) {
            return;
        }
        // Add never looks for an existing entry with the same username. The scan stops at the
        // first entry that sorts strictly after the new contact, so equal contacts keep their
        // arrival order. For example, for the list [a, c], a new b gets index 1, while a new d
        // gets -1 and is appended at index 2.
        if (contactUpdateEvent.opCode == AlitaDefineEntity.CommonOperation.kCommonOperationAdd) {
            // First position whose contact sorts after the new one, or -1 to append.
            int index = -1;
            int position = 0;
            for (Contact item : targetList) {
                if (this.contactComparator.compare(item, contact) > 0) {
                    index = position;
                    break;
                }
                position++;
            }
            // A regular contact is always added; a starred-side contact is added only when
            // isContactFlagSet is true.
            if (!isStared || AlitaEntityUtilsKt.isContactFlagSet(contact)) {
                if (index != -1) {
                    targetList.add(index, contact);
                    // A non-null view must be a ContactListActivity or the cast throws
                    // ClassCastException. A null view only skips the notification and the list
                    // change stays.
                    ContactListView view = getView();
                    if (view != null) {
                        ((ContactListActivity) view).notifyContactInserted(index, isStared);
                        return;
                    }
                    return;
                }
                targetList.add(contact);
                ContactListView view2 = getView();
                if (view2 != null) {
                    ((ContactListActivity) view2).notifyContactInserted(targetList.size() - 1, isStared);
                    return;
                }
                return;
            }
            return;
        } else if (contactUpdateEvent.opCode == AlitaDefineEntity.CommonOperation.kCommonOperationUpdate) {
            int oldIndex = -1;
            int oldPosition = 0;
            for (Contact item : targetList) {
                // Matching is by username, and areEqual also treats two null usernames as equal.
                if (Intrinsics.areEqual(item.getUsername(), contact.getUsername())) {
                    oldIndex = oldPosition;
                    break;
                }
                oldPosition++;
            }
            // A regular contact is removed and reinserted at its sorted place; an unknown one
            // changes nothing. newIndex is counted
            // after the removal: moving from index 2 to the end of a 5-item list reports 2 and 4.
            if (!isStared) {
                if (oldIndex == -1) {
                    return;
                }
                targetList.remove(oldIndex);
                int newIndex = -1;
                int newPosition = 0;
                for (Contact item : targetList) {
                    if (this.contactComparator.compare(item, contact) > 0) {
                        newIndex = newPosition;
                        break;
                    }
                    newPosition++;
                }
                if (newIndex != -1) {
                    targetList.add(newIndex, contact);
                    ContactListView view3 = getView();
                    if (view3 != null) {
                        ((ContactListActivity) view3).notifyContactChanged(oldIndex, newIndex, isStared);
                        return;
                    }
                    return;
                }
                targetList.add(contact);
                ContactListView view4 = getView();
                if (view4 != null) {
                    ((ContactListActivity) view4).notifyContactChanged(oldIndex, targetList.size() - 1, isStared);
                    return;
                }
                return;
            }
            // Starred-side updates follow the flag. A known contact without it is removed, and a
            // known one with it is replaced at the same index without re-sorting. An unknown one
            // with the flag is inserted in sorted order, and an unknown one without it is ignored.
            boolean isFlag = AlitaEntityUtilsKt.isContactFlagSet(contact);
            if (oldIndex != -1) {
                if (!isFlag) {
                    targetList.remove(oldIndex);
                    ContactListView view5 = getView();
                    if (view5 != null) {
                        ((ContactListActivity) view5).notifyContactRemoved(oldIndex, isStared);
                        return;
                    }
                    return;
                }
                targetList.set(oldIndex, contact);
                ContactListView view6 = getView();
                if (view6 != null) {
                    ((ContactListActivity) view6).notifyContactChanged(oldIndex, oldIndex, isStared);
                    return;
                }
                return;
            } else if (!isFlag) {
                return;
            } else {
                int newIndex2 = -1;
                int newPosition2 = 0;
                for (Contact item : targetList) {
                    if (this.contactComparator.compare(item, contact) > 0) {
                        newIndex2 = newPosition2;
                        break;
                    }
                    newPosition2++;
                }
                if (newIndex2 != -1) {
                    targetList.add(newIndex2, contact);
                    ContactListView view7 = getView();
                    if (view7 != null) {
                        ((ContactListActivity) view7).notifyContactInserted(newIndex2, isStared);
                    }
                } else {
                    targetList.add(contact);
                    ContactListView view8 = getView();
                    if (view8 != null) {
                        ((ContactListActivity) view8).notifyContactInserted(targetList.size() - 1, isStared);
                    }
                }
                return;
            }
        } else if (contactUpdateEvent.opCode == AlitaDefineEntity.CommonOperation.kCommonOperationDelete) {
            // Only the first entry with the same username is removed; an unknown contact is
            // ignored.
            int index2 = -1;
            int position2 = 0;
            for (Contact item : targetList) {
                if (Intrinsics.areEqual(item.getUsername(), contact.getUsername())) {
                    index2 = position2;
                    break;
                }
                position2++;
            }
            if (index2 != -1) {
                targetList.remove(index2);
                ContactListView view9 = getView();
                if (view9 != null) {
                    ((ContactListActivity) view9).notifyContactRemoved(index2, isStared);
                    return;
                }
                return;
            }
            return;
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onInitContactsProgress(FlagCode flagCode) {
        Intrinsics.checkNotNullParameter(flagCode, "event");
        // Example: with lastProgress 10, a progress of 35 reloads and stores 35. A following 50 is
        // only 15 ahead, so it reloads only if flag is set. A drop in progress never reloads on
        // its own.
        int progress = flagCode.code;
        Log.f("MicroMsg.Kids.ContactListPresenter", "progress " + progress, null);
        if (progress - this.lastProgress > 20 || flagCode.flag) {
            this.lastProgress = progress;
            ContactListView view = getView();
            if (view != null) {
                // The reload goes through the activity's presenter field, which throws if the
                // activity has no presenter yet.
                ContactListPresenter presenter = ((ContactListActivity) view).presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.loadContacts();
            }
        }
    }
}
