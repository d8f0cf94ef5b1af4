package recordbutton;

import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;

/** Told by a PressingRecordButton when a press starts and when the recording ends. */
public interface RecordButtonCallback {
    /** A press began; autoStop is set when it began left of the button's padding. */
    void setupRecordButton(PressingRecordButton recordButton, boolean audioPermissionGranted, boolean autoStop);

    /** The press ended; isPressedAway when it was released away from the button. */
    void stopRecord2(PressingRecordButton recordButton, boolean isPressedAway);
}
