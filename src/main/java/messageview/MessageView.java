package messageview;

import kids.ui.KidsLifecycleOwner;

/** The chat screen as its presenter sees it (MessageActivity implements it). */
public interface MessageView extends KidsLifecycleOwner {
}
