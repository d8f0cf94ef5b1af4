/*
 * Handles a tap on a row of an alert's list: it passes the row position to the negative button's
 * handler together with the wrapped dialog, then dismisses that dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import alert.AlertButton;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final Object builder;
    public final Object dialog;

    public DialogItemClickListener(Object builder, Object dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
// android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertParams alertParams = (AlertParams) this.builder;
        AlertButton alertButton = alertParams.negativeButton;
        DialogWrapper dialogWrapper = (DialogWrapper) this.dialog;
        // The clicked position is passed as the which argument, so tapping the third row passes 2;
        // dismissal follows, so the handler still sees an open dialog.
        alertButton.onClick(dialogWrapper.dialog, i);
        dialogWrapper.dialog.dismiss();
    }
}
