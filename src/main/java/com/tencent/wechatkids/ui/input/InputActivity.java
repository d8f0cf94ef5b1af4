/*
 * Shows an on-screen keyboard whose keys fill a four-column grid and type into an EditText with
 * the system keyboard turned off. The field starts with text from the launching Intent. A switch
 * view swaps the key set, a backspace view deletes the character before the cursor, and each key
 * tap inserts at the cursor up to a length limit. After each edit, updateOkButton restyles the OK
 * button according to whether the text is empty, and OK returns the text as the activity result
 * and finishes.
 */
package com.tencent.wechatkids.ui.input;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import key.ItemClickListener;
import key.ItemClickable;
import key.KeyAdapter;
import key.ViewHolder;

import app.rx.RxRuntime;
import app.keepalive.KeepAliveHelper;
import app.util2.AndroidUtils;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class InputActivity extends BaseActivity implements ItemClickListener, ItemClickable {

    public static final int DEFAULT_MODE;

    public LinearLayout panelLayout;
    public View backspaceView;
    public View dividerView;
    public TextView hintView;
    public View switchKeyboardView;
    public RecyclerView keyRecyclerView;
    public Button okButton;
    public KeyAdapter keyAdapter;
    public EditText resultEdit;
    public GridLayoutManager gridLayoutManager;
    /**
     * 32 punctuation keys; with the digit and letter lists these are the three fixed sets showKeys
     * switches between.
     */
    public final ArrayList symbolKeys = RxRuntime.newArrayList(new String[]{"_", "-", "!", "\"", "#", "$", "%", "&", "'", "(", ")", "*", "+", ",", ".", "/",
            ":", ";", "<", "=", ">", "?", "@", "[", "\\", "]", "^", "`", "{", "|", "}", "~"});
    /**
     * The last entry is the space key that onItemClick turns into a blank; with 4 columns these 11
     * keys fill three rows of 4, 4 and 3.
     */
    public final ArrayList digitKeys = RxRuntime.newArrayList(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "︺"});
    public final ArrayList letterKeys = RxRuntime.newArrayList(new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q",
            "r", "s", "t", "u", "v", "w", "x", "y", "z"});
    /**
     * Only ever set to one of the three lists above, which is why the switch listener can compare
     * with == by reference.
     */
    public ArrayList currentKeys = this.digitKeys;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Empty text gets one background and a color from resources; any text gets the other
     * background and color -1, which as an ARGB int is opaque white. The null checks throw if
     * initViews has not yet bound the views.
     */
    public final void updateOkButton() {
        EditText editText = this.resultEdit;
        if (editText == null) {
            AndroidUtils.throwNotInitialized("tvResult");
            throw null;
        }
        CharSequence text = editText.getText();
        AndroidUtils.checkNotNullMessage(text, "tvResult.text");
        TextView button;
        int color;
        if (text.length() == 0) {
            View view = this.okButton;
            if (view == null) {
                AndroidUtils.throwNotInitialized("tvOk");
                throw null;
            }
            view.setBackgroundResource(2131230952);
            button = this.okButton;
            if (button == null) {
                AndroidUtils.throwNotInitialized("tvOk");
                throw null;
            }
            BaseApplication app = BaseApplication.app;
            color = RxRuntime.getAppContext().getColor(2131099739);
        } else {
            View view = this.okButton;
            if (view == null) {
                AndroidUtils.throwNotInitialized("tvOk");
                throw null;
            }
            view.setBackgroundResource(2131230950);
            button = this.okButton;
            if (button == null) {
                AndroidUtils.throwNotInitialized("tvOk");
                throw null;
            }
            color = -1;
        }
        button.setTextColor(color);
    }

    @Override
    public final int getLayoutId() {
        return 2131558428;
    }

    /**
     * Returns null for every non-null list; a null list throws.
     */
    @Override
    public final Integer selectedPosition(List list) {
        AndroidUtils.requireNonNullNamed(list, "dataList");
        return null;
    }

    @Override
    public final void initViews() {
        panelLayout = (LinearLayout) findView(R.id.input_ll_panel);
        dividerView = findView(R.id.input_v_divider);
        hintView = (TextView) findView(R.id.input_tv_hint);
        resultEdit = (EditText) findView(R.id.input_et_result);
        okButton = (Button) findView(R.id.input_btn_ok);
        backspaceView = findView(R.id.input_iv_backspace);
        switchKeyboardView = findView(R.id.input_iv_switch);
        keyRecyclerView = (RecyclerView) findView(R.id.input_rv_keys);
        // The caller's text (extra "input_init") is edited from its end; the system keyboard stays hidden.
        resultEdit.setText(getIntent().getStringExtra("input_init"));
        resultEdit.setSelection(resultEdit.length());
        KeepAliveHelper.disableSoftInputOnFocus(resultEdit);
        // A 4-column grid, filled first with digits to match the initial value of currentKeys.
        gridLayoutManager = new GridLayoutManager(this, 4);
        keyRecyclerView.setLayoutManager(gridLayoutManager);
        showKeys(digitKeys);
        // The switch key cycles digits, letters and symbols.
        switchKeyboardView.setOnClickListener(v -> showKeys(currentKeys == digitKeys ? letterKeys : currentKeys == letterKeys ? symbolKeys : digitKeys));
        // Removes only the single character before the selection start; at position 0 nothing is
        // deleted, but the OK button is still restyled.
        backspaceView.setOnClickListener(v -> {
            int at = resultEdit.getSelectionStart();
            if (at > 0) {
                resultEdit.getText().delete(at - 1, at);
            }
            updateOkButton();
        });
        // OK hands the text back as "input_result" (SearchContactActivity reads it for request 8194).
        okButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("input_result", resultEdit.getText().toString()));
            finish();
        });
        // Styles the OK button for the starting text, which is empty when the Intent carried no
        // "input_init" extra.
        updateOkButton();
    }

    /**
     * Builds a fresh adapter on each switch instead of swapping data, and records the set so the
     * switch key knows which set comes next.
     */
    public final void showKeys(ArrayList keys) {
        currentKeys = keys;
        keyAdapter = new KeyAdapter(keys, this, 16);
        keyAdapter.binder = new InputKeyBinder(this);
        keyRecyclerView.setAdapter(keyAdapter);
    }

    /**
     * Writes the key's label onto the holder's Button; a holder without that Button is left
     * unlabeled.
     */
    public final void bindItemView(Object obj, ViewHolder viewHolder) {
        String str = (String) obj;
        AndroidUtils.requireNonNullNamed(str, "data");
        Button button = viewHolder.findView(Button.class, 2131361921);
        if (button != null) {
            button.setText(str);
        }
    }

    /**
     * Inserts at the selection start without replacing any selected text. The check is length <=
     * 20, so 20 characters still accept one more and the field tops out at 21; at 21, taps are
     * ignored and the button is not restyled.
     */
    @Override
    public final void onItemClick(Object obj, ViewHolder viewHolder, int i) {
        String str = (String) obj;
        AndroidUtils.requireNonNullNamed(str, "data");
        EditText editText = this.resultEdit;
        if (editText == null) {
            AndroidUtils.throwNotInitialized("tvResult");
            throw null;
        }
        if (editText.getText().length() <= 20) {
            // the "︺" key stands for a space
            if (str.equals("︺")) {
                EditText editText3 = this.resultEdit;
                if (editText3 == null) {
                    AndroidUtils.throwNotInitialized("tvResult");
                    throw null;
                }
                editText3.getText().insert(editText3.getSelectionStart(), " ");
            } else {
                EditText editText4 = this.resultEdit;
                if (editText4 == null) {
                    AndroidUtils.throwNotInitialized("tvResult");
                    throw null;
                }
                editText4.getText().insert(editText4.getSelectionStart(), str);
            }
            updateOkButton();
        }
    }

}
