// The media SDK's video seek bar (com.tencent.mm.pluginsdk.ui.tools.VideoPlayerSeekBar), which is
// not available here: a play/pause button beside a seek bar in seconds. Written from what the video
// view (com.tencent.mm.pluginsdk.ui.AbstractVideoView) and its seek callback use.
package com.tencent.mm.pluginsdk.ui.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.mm.plugin.thumbplayer.R;

import seek.SeekCallback;

public class VideoPlayerSeekBar extends LinearLayout {
    public final ImageView playButton;
    public final SeekBar bar;
    private SeekCallback seekCallback;
    private boolean dragging;

    public VideoPlayerSeekBar(Context context) {
        this(context, null);
    }

    public VideoPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.icon_video_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar = new SeekBar(context);
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            // The position is handed on only when the finger lifts, so a drag seeks once.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (seekCallback != null) {
                    seekCallback.onSeekTo(seekBar.getProgress());
                }
            }
        });
    }

    /** Shows the pause icon while the video plays and the play icon otherwise. */
    public void setIsPlay(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.icon_video_pause : R.drawable.icon_video_play);
    }

    public void setPlayButtonOnClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public void setSeekCallback(SeekCallback callback) {
        seekCallback = callback;
    }

    public void setVideoTotalTime(int seconds) {
        bar.setMax(Math.max(seconds, 0));
    }

    /** Moves the thumb to positionSec, unless the user is dragging it. */
    public void seek(int positionSec) {
        if (!dragging) {
            bar.setProgress(positionSec);
        }
    }
}
