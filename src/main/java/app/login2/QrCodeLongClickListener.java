/*
 * Handles a long press on the QR image by returning true, which marks the press as consumed.
 */
package app.login2;

import android.view.View;

public final class QrCodeLongClickListener implements View.OnLongClickListener
{

    public QrCodeLongClickListener()
    {

    }

    @Override
    public final boolean onLongClick(final View p0)
    {
        final int a = QrCodeFragment.defaultValue;
        return true;
    }

}
