package com.tencent.wechatkids.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class InputActivityTest {

    /** The caller's text is edited with the on-screen keys (digits, then letters, backspace) and OK hands it back. */
    @Test
    public void okReturnsTypedText() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtra("input_init", "ab");
        InputActivity a = Robolectric.buildActivity(InputActivity.class, in).setup().get();
        key(a, 0);
        LayerB.tap(a, a.switchKeyboardView);
        key(a, 2);
        key(a, 3);
        LayerB.tap(a, a.backspaceView);
        assertEquals("ab1c", a.resultEdit.getText().toString());
        LayerB.tap(a, a.okButton);
        ShadowActivity shadow = Shadows.shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("ab1c", shadow.getResultIntent().getStringExtra("input_result"));
    }

    private static void key(InputActivity a, int position) {
        LayerB.idle();
        LayerB.tap(a, a.keyRecyclerView.findViewHolderForAdapterPosition(position).itemView);
    }
}
