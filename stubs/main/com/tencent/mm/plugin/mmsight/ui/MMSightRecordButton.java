// Stand-in for the media SDK's record button (com.tencent.mm.plugin.mmsight.ui.MMSightRecordButton),
// which is not available here: a frame around the circular progress ring that shows how much of the
// allowed recording time has passed. Only what the app's click dispatcher uses.
package com.tencent.mm.plugin.mmsight.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MMSightRecordButton extends FrameLayout {
    public final MMSightCircularProgressBar progressBar;

    public MMSightRecordButton(Context context) {
        this(context, null);
    }

    public MMSightRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new MMSightCircularProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
