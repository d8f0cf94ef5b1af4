/*
 * Shows a three-column grid of smileys for the user named in the exr_username argument, and closes
 * the host activity when that argument is missing or empty. initContent copies the shared
 * SmileyManager list under its lock and wraps a new Smiley per code in an EmojiWrapper. It hands
 * that list to a KeyAdapter, makes itself the adapter's click listener, and attaches a
 * RecycleScrollBar whose total comes from the adapter. Only initContent fills the fields, so each
 * later read passes a not-initialized check first.
 */
package emoji;

import kids.ui.BaseFragment;
import app.util2.AndroidUtils;
import key.ItemClickable;
import key.KeyAdapter;
import app.emoji.view.Smiley;
import app.emoji.view.SmileyManager;
import ui.BitmapUtil;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class EmojiGridFragment extends BaseFragment implements ItemClickable {
    public KeyAdapter rvAdapter;
    /**
     * Holds the EmojiWrappers in the order of SmileyManager's list, and is the list object given
     * to the adapter.
     */
    public LinkedList contentList;
    public RecycleScrollBar scrollBar;
    public RecyclerView rvView;

    @Override
    public int getLayoutId() {
        return 2131558476;
    }

    @Override
    public void initContent() {
        String exrUsername;
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            exrUsername = arguments.getString("exr_username", null);
        } else {
            exrUsername = null;
        }

        // A null argument counts as an empty string. Either way the fragment ends the activity and
        // returns before any view is touched, and finish is skipped when no activity is attached.
        if ((exrUsername == null ? "" : exrUsername).length() == 0) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        this.contentList = new LinkedList();
        SmileyManager manager = SmileyManager.getInstance();
        ArrayList smileys;
        // The copy is made under the manager's own lock, so the loop below never reads the shared
        // list while another thread changes it. Later changes to the manager do not reach this
        // grid.
        synchronized (manager.smileys) {
            smileys = new ArrayList(manager.smileys);
        }

        int index = 0;
        for (Object item : smileys) {
            // The counter only turns negative after more than Integer.MAX_VALUE items, which is
            // the only case that throws.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Smiley smiley = (Smiley) item;
            LinkedList target = this.contentList;
            if (target == null) {
                AndroidUtils.throwNotInitialized("contentList");
                throw null;
            }

            // Each entry gets a new Smiley built from the source smiley's code. EmojiWrapper
            // equality compares exactly these codes.
            target.add(new EmojiWrapper(new Smiley(smiley.code)));
            index++;
        }

        LinkedList list = this.contentList;
        if (list == null) {
            AndroidUtils.throwNotInitialized("contentList");
            throw null;
        }

        this.rvAdapter = new KeyAdapter(list, null, 28);
        RecyclerView recyclerView = this.rvView = (RecyclerView) this.findView(2131362037);
        this.getContext();
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        RecyclerView adapterView = this.rvView;
        if (adapterView == null) {
            AndroidUtils.throwNotInitialized("rvView");
            throw null;
        }

        KeyAdapter adapter = this.rvAdapter;
        if (adapter == null) {
            AndroidUtils.throwNotInitialized("rvAdapter");
            throw null;
        }

        adapterView.setAdapter(adapter);
        KeyAdapter listenerAdapter = this.rvAdapter;
        if (listenerAdapter == null) {
            AndroidUtils.throwNotInitialized("rvAdapter");
            throw null;
        }

        listenerAdapter.listener = this;
        RecycleScrollBar bar = this.scrollBar = (RecycleScrollBar) this.findView(2131362038);
        RecyclerView attachView = this.rvView;
        if (attachView == null) {
            AndroidUtils.throwNotInitialized("rvView");
            throw null;
        }

        bar.attachToRecyclerView(attachView);
        RecycleScrollBar countBar = this.scrollBar;
        if (countBar == null) {
            AndroidUtils.throwNotInitialized("scrollbar");
            throw null;
        }

        KeyAdapter countAdapter = this.rvAdapter;
        if (countAdapter == null) {
            AndroidUtils.throwNotInitialized("rvAdapter");
            throw null;
        }

        // The total is read once from the adapter, after it is attached to the grid.
        countBar.setTotalCount(countAdapter.getItemCount());
        RecyclerView flingView = this.rvView;
        if (flingView == null) {
            AndroidUtils.throwNotInitialized("rvView");
            throw null;
        }

        BitmapUtil.setMaxFlingVelocity(flingView, 2500);
        RecyclerView listenView = this.rvView;
        if (listenView == null) {
            AndroidUtils.throwNotInitialized("rvView");
            throw null;
        }

        // The decoration is built with this fragment as its item.
        listenView.addItemDecoration(new ItemHolder(this));
    }

    @Override
    public Integer selectedPosition(List dataList) {
        // Throws on a null dataList and returns null for any other list, so no selected position
        // is reported.
        AndroidUtils.requireNonNullNamed(dataList, "dataList");
        return null;
    }
}
