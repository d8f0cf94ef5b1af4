package contactlist;

import kids.ui.KidsLifecycleOwner;

/** The contact list screen as its presenter sees it (ContactListActivity implements it). */
public interface ContactListView extends KidsLifecycleOwner {
}
