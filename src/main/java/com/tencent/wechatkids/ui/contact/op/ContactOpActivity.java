package com.tencent.wechatkids.ui.contact.op;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.notify.ViewClickDispatcher;
import contactop.OpView;

/**
 * Asks whether to go on with an operation on one chat or contact (extra "exr_username") and runs
 * it: "extra_mode" 1 deletes the chat's messages, 2 clears the conversation, 3 deletes the contact
 * (quits a group). The question names the chat once it is looked up. Confirm runs the operation
 * (ViewClickDispatcher index 0, then 2), cancel or back leaves (index 1). On success the result
 * is RESULT_OK with the mode the chat screen acts on (2 empties its list, 3 closes it).
 */
public final class ContactOpActivity extends BaseActivity implements OpView {
    /** ViewClickDispatcher's mode for this screen (its last branch). */
    private static final int CLICK_MODE = 17;

    public int mode;
    public String username;
    public TextView tvName;
    public View btnConfirm;
    public View btnCancel;
    private ContactOpPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.mode = intent.getIntExtra("extra_mode", 0);
        String name = intent.getStringExtra("exr_username");
        this.username = name != null ? name : "";
        // Created before super.onCreate, so the lookup starts with the screen's ON_CREATE.
        this.presenter = new ContactOpPresenter(this, this, this.username);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.legacy_chat_contact_op;
    }

    @Override
    public void initViews() {
        tvName = (TextView) findView(R.id.legacy_contact_op_name);
        btnConfirm = findView(R.id.legacy_contact_op_confirm);
        btnCancel = findView(R.id.legacy_contact_op_cancel);
        btnConfirm.setOnClickListener(new ViewClickDispatcher(this, 0, CLICK_MODE));
        btnCancel.setOnClickListener(new ViewClickDispatcher(this, 1, CLICK_MODE));
    }

    public ContactOpPresenter getPresenter() {
        return presenter;
    }

    /** What the click handler calls the presenter. */
    public ContactOpPresenter getViewModel() {
        return presenter;
    }

    public int getOpType() {
        return mode;
    }

    /** While the operation runs the screen can't be left by swipe, back or cancel. */
    public void setBackEnabled(boolean enabled) {
        setSwipeable(enabled);
        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
        if (btnCancel != null) {
            btnCancel.setEnabled(enabled);
        }
    }

    /** The chat is known and confirm was pressed: the operation runs. */
    public void showConfirm() {
        new ViewClickDispatcher(this, 2, CLICK_MODE).onClick(btnConfirm);
    }

    public void showResultAndFinish(boolean success) {
        if (success) {
            showToast(R.drawable.icon_success, getString(R.string.legacy_chat_contact_op_done));
            setResult(Activity.RESULT_OK, new Intent().putExtra("extra_mode", mode == 3 ? 3 : 2));
        } else {
            showToast(R.drawable.icon_error, getString(R.string.legacy_chat_contact_op_failed));
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
