/*
 * Shows a dialog when a view tagged with a CustomEmoji is long-pressed. onLongClick inflates the
 * dialog layout, shows it, sets its title and icon, and gives the icon an EmojiAction that carries
 * the emoji, this fragment and the dialog. onClick reads the same view tag and returns at once
 * when the view or the tag is missing.
 */
package emoji;

import action.EmojiAction;
import kids.ui.BaseFragment;
import app.util2.AndroidUtils;
import app.dialog.DismissibleDialog;
import app.util.AppHelpers;
import ui.BitmapUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;

import java.util.ArrayList;

public final class EmojiSaveFragment extends BaseFragment implements View.OnLongClickListener, View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onClick(View it) {
        // The CustomEmoji sits on the view under the same tag key that onLongClick reads. A null
        // view or a view without that tag leaves data null.
        AlitaEmojiEntity.CustomEmoji data = (AlitaEmojiEntity.CustomEmoji) (it != null ? it.getTag(2131362387) : null);
        if (data == null) {
            return;
        }
        String path = data.getPath();
        if (path != null && path.length() != 0) {
            AndroidUtils.checkNotNullMessage(data.getMd5(), "data.md5");
            // No recipient is ever set in this fragment
            AndroidUtils.throwNotInitialized("username");
            throw null;
        }

    }

    @Override
    public boolean onLongClick(View it) {
        Context context = this.getContext();
        if (context == null) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        View contentView = LayoutInflater.from(context).inflate(2131558471, null, false);
        AndroidUtils.checkNotNullMessage(contentView, "from(ctx).inflate(R.layo\u2026g_save_file, null, false)");
        FragmentActivity activity = this.requireActivity();
        AndroidUtils.checkNotNullMessage(activity, "requireActivity()");

        // The dialog is shown before the tag is checked, so an untagged view still gets a dialog,
        // but its icon has no action.
        DismissibleDialog dialog = AppHelpers.showDialog(activity, contentView);
        ImageView iconView = (ImageView) contentView.findViewById(2131362009);

        ((TextView) contentView.findViewById(2131362013)).setText(context.getString(2131755098));
        iconView.setImageDrawable(BitmapUtil.getDrawable(context, 2131230862));
        AlitaEmojiEntity.CustomEmoji data = (AlitaEmojiEntity.CustomEmoji) (it != null ? it.getTag(2131362387) : null);
        if (data == null) {
            return false;
        }

        // Only the icon receives the action, which holds the emoji, this fragment and the dialog.
        BitmapUtil.setClickListener(iconView, new EmojiAction(data, this, dialog, 1));
        // Returns false here too, like every other path in this method.
        return false;
    }

    public EmojiSaveFragment() {
        new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return 2131558530;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        throw null;
    }
}
