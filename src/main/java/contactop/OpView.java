package contactop;

import kids.ui.KidsLifecycleOwner;

/** The screen a ContactOpPresenter reports to (ContactOpActivity). */
public interface OpView extends KidsLifecycleOwner {
}
