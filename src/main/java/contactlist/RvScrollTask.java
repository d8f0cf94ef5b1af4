package contactlist;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wechatkids.ui.contact.list.ContactListActivity;

/**
 * Posted by ContactListActivity after it told its adapter about an inserted (1), removed (2) or
 * changed (0) contact: once the list has laid the change out, a zero scroll makes the list report
 * its scroll position again, so what follows the scroll position sees the new rows.
 */
public final class RvScrollTask implements Runnable {
    public final ContactListActivity activity;
    public final int kind;

    public RvScrollTask(ContactListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = activity.rvContact;
        if (list != null) {
            list.scrollBy(0, 0);
        }
    }
}
