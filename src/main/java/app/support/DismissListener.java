/*
 * Dismiss listener bound to one BaseDialogFragment. Its callback only touches the fragment
 * reference.
 */
package app.support;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseDialogFragment fragment;

    public DismissListener(BaseDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.getClass();
    }
}
