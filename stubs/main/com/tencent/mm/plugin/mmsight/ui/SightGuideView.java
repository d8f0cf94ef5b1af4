// Stand-in for the first-use guide overlay of the media SDK's sight capture screen, which is not
// available here; the capture screen dismisses it with hide().
package com.tencent.mm.plugin.mmsight.ui;

import android.content.Context;
import android.view.View;

public class SightGuideView extends View {
    public SightGuideView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
