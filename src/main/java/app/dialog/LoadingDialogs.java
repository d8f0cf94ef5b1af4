package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wechatkids.R;

/**
 * The loading dialog of the older screens: a spinner over a line of text ("添加中", "保存中"). The
 * screen keeps it (MessageActivity.loadingDialog) and later swaps the spinner for a result icon and
 * text: the views carry the ids it looks up (progress_bar, toast_icon, toast_text).
 */
public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    public static DismissibleDialog show(Context context, String text) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setId(R.id.progress_bar);
        content.addView(spinner);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.toast_icon);
        icon.setVisibility(View.GONE);
        content.addView(icon);
        TextView label = new TextView(context);
        label.setId(R.id.toast_text);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        content.addView(label);
        DismissibleDialog dialog = new DismissibleDialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
