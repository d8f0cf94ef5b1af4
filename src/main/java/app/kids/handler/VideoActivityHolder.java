/*
 * Keeps a reference to a VideoActivity for use as an InterceptTouchListener; no listener behaviour
 * is defined here.
 */
package app.kids.handler;

import com.tencent.wechatkids.ui.video.VideoActivity;

import widgets.InterceptTouchListener;

public final class VideoActivityHolder implements InterceptTouchListener {
    public final VideoActivity activity;

    public VideoActivityHolder(final VideoActivity activity) {
        this.activity = activity;
    }
}
