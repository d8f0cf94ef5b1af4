/*
 * Dialog fragment base that listens for the dialog's cancel and dismiss events. A dismissal it did
 * not start itself is routed into dismissNow, and the dismissing and dismissed flags keep that
 * path from running more than once.
 */
package app.support;

import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

public abstract class BaseDialogFragment extends Fragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public boolean dismissed;
    public boolean dismissing;
    public final int styleId;

    public BaseDialogFragment() {
        new DismissListener(this);
        this.styleId = -1;
    }

    /**
     * dismissing is set first, so a second call while dismissal is under way does nothing.
     */
    public final void dismissNow() {
        if (!this.dismissing) {
            this.dismissing = true;
            this.dismissed = true;
            getParentFragmentManager();
            throw null;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // dismissed is already true when the fragment started the dismissal itself, so the
        // dialog's callback is ignored then. Level 3 is Log.DEBUG.
        if (!this.dismissed) {
            if (Log.isLoggable("FragmentManager", 3)) {
                StringBuilder sb = new StringBuilder("onDismiss called for DialogFragment ");
                sb.append(this);
                Log.d("FragmentManager", sb.toString());
            }
            dismissNow();
        }
    }
}
