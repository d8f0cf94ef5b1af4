package recordbutton;

import android.view.View;

import com.tencent.wechatkids.ui.widget.view.VoicePlayView;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;

/** Told by a PressingRecordButton when a press starts and when the recording ends. */
public interface RecordButtonCallback {
    /** A press began; autoStop is set when it began left of the button's padding. */
    void setupRecordButton(PressingRecordButton recordButton, boolean audioPermissionGranted, boolean autoStop);

    /** The press ended; isPressedAway when it was released away from the button. */
    void stopRecord2(PressingRecordButton recordButton, boolean isPressedAway);

    /** The press animation started: recording starts with it. */
    void startRecord(PressingRecordButton recordButton);

    /** The wave shown while recording; the press animation shows it and starts it playing. */
    VoicePlayView getVoicePlayView();

    /** The head above the button; the press animation widens it and fades it in. */
    View getHeadView();

    /** The head's width before the press animation. */
    float getLargeSize();

    /** What the head's width grows by over the press animation. */
    float getSmallSize();
}
