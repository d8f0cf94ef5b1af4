/*
 * Shows the contact list in a RecyclerView and turns index-level changes reported by
 * ContactListPresenter into adapter notifications. onCreate builds the presenter before the base
 * class runs. initViews then wires the views and a ContactAdapter, and asks the presenter to load
 * contacts. The presenter calls notifyContactInserted, notifyContactRemoved and
 * notifyContactChanged with indexes into its regular or starred list. Each of these converts the
 * index to an adapter position by adding header rows and, for regular rows, the starred count
 * while that group is visible, then queues an RvScrollTask. openChat opens MessageActivity for one
 * contact.
 */
package com.tencent.wechatkids.ui.contact.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;

import config.AppConfig;

import contactlist.ContactActivityCallback;
import contactlist.ContactAdapter;
import contactlist.ContactListView;
import contactlist.RvScrollTask;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.support.AppUtils;

import ui.BitmapUtil;

public final class ContactListActivity extends BaseActivity implements ContactListView, ContactActivityCallback {
    public static final int DEFAULT_STATE;
    /**
     * rvContact, tvHint and rvAdapter are set in initViews. Every later read checks for null and
     * throws Kotlin's uninitialized-property exception if initViews has not run yet.
     */
    public RecyclerView rvContact;
    public TextView tvHint;
    public ContactAdapter rvAdapter;
    /**
     * Returned by getBackIconResId as the resource id for the toolbar back icon.
     */
    public final int toolbarId = 2131230830;
    public ContactListPresenter presenter;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void initViews() {
        // Each findViewById result is checked, so a layout without these ids fails here with an
        // exception instead of later.
        View view = this.findViewById(R.id.contact_list_rv);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.contact_list_rv)");
        this.rvContact = (RecyclerView) view;
        View view2 = this.findViewById(R.id.tv_hint);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.tv_hint)");
        this.tvHint = (TextView) view2;
        // The adapter starts with two empty lists and this activity as its callback.
        ContactAdapter contactAdapter = new ContactAdapter(new ArrayList(), new ArrayList(), this);
        this.rvAdapter = contactAdapter;
        RecyclerView recyclerView = this.rvContact;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvContact");
            throw null;
        }
        BitmapUtil.bindRecyclerView(recyclerView, contactAdapter);
        RecyclerView recyclerView2 = this.rvContact;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvContact");
            throw null;
        }
        recyclerView2.getItemAnimator();
        ContactListPresenter contactListPresenter = this.presenter;
        if (contactListPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Loading starts only after the views and adapter exist, because the presenter reports its
        // changes through the notify methods, which throw while they are unset.
        contactListPresenter.loadContacts();
        boolean statsEnabled = AppConfig.statsEnabled;
        // Reports a fixed usage stat each time the views are initialized.
        AppUtils.reportStat(21280, "17,0", null);
    }

    /**
     * Called after the presenter has placed a contact at index in its regular list, or in its
     * starred list when starred is true. The adapter position is derived from that index.
     */
    public final void notifyContactInserted(int index, boolean starred) {
        ContactAdapter contactAdapter = this.rvAdapter;
        if (contactAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        // Shift the list index past the header rows shown above the items.
        int position;
        if (contactAdapter.starredContacts.isEmpty()) {
            position = index + 1;
        } else {
            position = index + 2;
        }
        ContactAdapter observable = contactAdapter;
        if (starred) {
            // Starred inserts are animated only while the starred group is shown, and the range
            // refresh covers the rows from the new one down. With 10 items, position 4 and 3
            // starred contacts, rows 4 to 9 (count 6) are rebound. With a single starred contact,
            // the count is itemCount minus 2.
            if (contactAdapter.starredVisible) {
                int size = contactAdapter.starredContacts.size();
                observable.notifyItemInserted(position);
                contactAdapter.notifyItemRangeChanged(position, size == 1 ? contactAdapter.getItemCount() - 2 : contactAdapter.getItemCount() - position);
            }
            // The first group brings its header row, so every row is drawn again.
            if (contactAdapter.starredContacts.size() == 1) {
                contactAdapter.refresh();
            } else {
                contactAdapter.notifyItemChanged(1);
            }
        } else {
            // Regular rows sit below the starred rows, so their start is shifted by the starred
            // count while that group is shown. For example, 3 starred and index 0 give 0 + 2 + 3 = 5.
            int start = (contactAdapter.starredVisible ? contactAdapter.starredContacts.size() : 0) + position;
            observable.notifyItemInserted(start);
            contactAdapter.notifyItemRangeChanged(start, contactAdapter.getItemCount() - start);
        }
        RecyclerView recyclerView = this.rvContact;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvContact");
            throw null;
        }
        // Queued with post, so the scroll task runs only after the current notifications have been
        // handled on the UI thread.
        recyclerView.post(new RvScrollTask(this, 1));
        ContactAdapter contactAdapter2 = this.rvAdapter;
        if (contactAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        // The hint becomes VISIBLE only when both lists are empty. Otherwise it is GONE.
        if (contactAdapter2.contacts.isEmpty()) {
            ContactAdapter contactAdapter3 = this.rvAdapter;
            if (contactAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            if (contactAdapter3.starredContacts.isEmpty()) {
                TextView textView = this.tvHint;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvHint");
                    throw null;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
        TextView textView2 = this.tvHint;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        textView2.setVisibility(View.GONE);
    }

    /**
     * Counterpart of notifyContactInserted for a contact the presenter has already removed from
     * its list at index. Positions use the same header and starred-count shifts.
     */
    public final void notifyContactRemoved(int index, boolean starred) {
        ContactAdapter contactAdapter = this.rvAdapter;
        if (contactAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        int position;
        if (contactAdapter.starredContacts.isEmpty()) {
            position = index + 1;
        } else {
            position = index + 2;
        }
        ContactAdapter observable = contactAdapter;
        if (starred) {
            // Starred removals are animated only while the starred group is shown.
            if (contactAdapter.starredVisible) {
                if (!contactAdapter.starredContacts.isEmpty()) {
                    observable.notifyItemRemoved(position);
                    contactAdapter.notifyItemRangeChanged(position, contactAdapter.getItemCount() - position);
                    // When index equals the last starred index, the row above is rebound too. With
                    // 3 starred contacts and index 2, position is 4 and row 3 is also refreshed.
                    if (index == contactAdapter.starredContacts.size() - 1) {
                        contactAdapter.notifyItemChanged(position - 1);
                    }
                } else {
                    // In this branch starredContacts is empty, so size is 0 and the removed row is
                    // position itself.
                    int size = contactAdapter.starredContacts.size();
                    observable.notifyItemRemoved(size + position);
                    contactAdapter.notifyItemRangeChanged(size + position, contactAdapter.getItemCount() - 2);
                }
            }
            // The last group gone takes its header row with it, so every row is drawn again.
            if (contactAdapter.starredContacts.isEmpty()) {
                contactAdapter.refresh();
            } else {
                contactAdapter.notifyItemChanged(1);
            }
        } else if (contactAdapter.starredVisible) {
            int start = contactAdapter.starredContacts.size() + position;
            observable.notifyItemRemoved(start);
            contactAdapter.notifyItemRangeChanged(start, contactAdapter.getItemCount() - start);
        } else {
            observable.notifyItemRemoved(position);
            contactAdapter.notifyItemRangeChanged(position, contactAdapter.getItemCount() - position);
        }
        RecyclerView recyclerView = this.rvContact;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvContact");
            throw null;
        }
        recyclerView.post(new RvScrollTask(this, 2));
        ContactAdapter contactAdapter2 = this.rvAdapter;
        if (contactAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        // The hint follows the same rule as after an insert, so removing the last contact of both
        // lists makes it visible.
        if (contactAdapter2.contacts.isEmpty()) {
            ContactAdapter contactAdapter3 = this.rvAdapter;
            if (contactAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            if (contactAdapter3.starredContacts.isEmpty()) {
                TextView textView = this.tvHint;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvHint");
                    throw null;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
        TextView textView2 = this.tvHint;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        textView2.setVisibility(View.GONE);
    }

    /**
     * selectIndex is the contact's old index and changeIndex its new one, both counted in the
     * presenter's list. Equal values mean the contact was updated in place.
     */
    public final void notifyContactChanged(int selectIndex, int changeIndex, boolean starred) {
        ContactAdapter contactAdapter = this.rvAdapter;
        if (contactAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        int newPosition;
        int oldPosition;
        if (contactAdapter.starredContacts.isEmpty()) {
            newPosition = changeIndex + 1;
            oldPosition = selectIndex + 1;
        } else {
            newPosition = changeIndex + 2;
            oldPosition = selectIndex + 2;
        }
        ContactAdapter observable = contactAdapter;
        // For regular contacts without a visible starred group, an unmoved row is only rebound,
        // while a moved row is animated and both ends are rebound. Example: with no starred
        // contacts, selectIndex 2 and changeIndex 4 move row 3 to row 5.
        if (!starred) {
            if (!contactAdapter.starredVisible) {
                if (oldPosition == newPosition) {
                    contactAdapter.notifyItemChanged(newPosition);
                } else {
                    observable.notifyItemMoved(oldPosition, newPosition);
                    contactAdapter.notifyItemChanged(newPosition);
                    contactAdapter.notifyItemChanged(oldPosition);
                }
            } else {
                // With the starred group shown, both ends shift by its size and a move is reported
                // even when the two indexes are equal.
                int fromPosition = contactAdapter.starredContacts.size() + oldPosition;
                int toPosition = contactAdapter.starredContacts.size() + newPosition;
                observable.notifyItemMoved(fromPosition, toPosition);
                contactAdapter.notifyItemChanged(fromPosition);
                contactAdapter.notifyItemChanged(toPosition);
            }
        } else if (contactAdapter.starredVisible) {
            if (oldPosition != newPosition) {
                observable.notifyItemMoved(oldPosition, newPosition);
            } else {
                contactAdapter.notifyItemChanged(newPosition);
            }
        }
        RecyclerView recyclerView = this.rvContact;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvContact");
            throw null;
        }
        recyclerView.post(new RvScrollTask(this, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so the presenter already exists for any initViews call
        // made from there. initViews throws if it is still null.
        this.presenter = new ContactListPresenter(this, this);
        super.onCreate(bundle);
    }

    @Override
    public final int getBackIconResId() {
        return this.toolbarId;
    }

    @Override
    public final int getLayoutId() {
        return 2131558436;
    }

    public final void openChat(AlitaContactEntity.Contact contact) {
        String username = contact.getUsername();
        Intrinsics.checkNotNullExpressionValue(username, "contact.username");
        // The chat screen receives the contact's username in the exr_username extra. A null
        // username throws before the activity is started.
        startActivity(new Intent(this, MessageActivity.class).putExtra("exr_username", username));
        boolean statsEnabled = AppConfig.statsEnabled;
        // Reports a fixed usage stat each time a chat is opened from this list.
        AppUtils.reportStat(21280, "18,0", null);
    }
}
