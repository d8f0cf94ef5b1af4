/*
 * Entry screen for adding a contact. It wires two buttons to ViewClickDispatcher instances that
 * share the argument 13 and differ only by index, 0 for the search button and 1 for the other.
 */
package com.tencent.wechatkids.ui.addcontact;

import app.notify.ViewClickDispatcher;

import android.widget.Button;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;

public final class AddContactMainActivity extends BaseRevealActivity {
  public static final int DEFAULT_VALUE = 0;

  @Override
  public final int getLayoutId() {
    return 2131558464;
  }

  @Override
  public final void initViews() {
    ((Button) findViewById(R.id.addcontact_btn_search)).setOnClickListener(new ViewClickDispatcher(this, 0, 13));
    ((Button) findViewById(2131361862)).setOnClickListener(new ViewClickDispatcher(this, 1, 13));
  }
}
