package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import app.common.SwipeDismissAdapter;

/**
 * A full-screen dialog for the watch that the user closes by swiping it away, like a page: its
 * content sits in a SwipeDismissFrameLayout whose dismiss callback dismisses the dialog.
 */
public class DismissibleDialog extends Dialog {

    public DismissibleDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setContentView(View view) {
        SwipeDismissFrameLayout swipeLayout = new SwipeDismissFrameLayout(getContext());
        swipeLayout.addDismissCallback(new SwipeDismissAdapter(0, this));
        swipeLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(swipeLayout);
    }
}
