/*
 * Looks up a view lazily. get resolves the stored id through BaseFragment.findView when kind is
 * nonzero, and through BaseActivity.findView when kind is 0. The target must match kind, or the
 * cast fails.
 */
package kids.ui;

import com.tencent.wechatkids.ui.component.BaseActivity;

import collections.BaseCallback;
import functions.ValueProvider;

public final class ViewFinder extends BaseCallback implements ValueProvider {
    public final int kind;
    public final Object target;
    public final int id;

    public ViewFinder(int id, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        int id = this.id;
        Object target = this.target;
        Object result;
        if (kind != 0) {
            result = ((BaseFragment) target).findView(id);
        } else {
            result = ((BaseActivity) target).findView(id);
        }
        return result;
    }
}
