// Stand-in for the signal-strength listener of Tencent's Mars network library (not available
// here; the app refers to it by its shipped, obfuscated name). It keeps the last reported signal
// level, which is what Mars reads from it.
package com.tencent.mars.comm;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class b_2 extends PhoneStateListener {

    /** Last signal level reported (0 to 4), or -1 before the first report. */
    public static volatile int level = -1;

    public b_2() {
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        level = signalStrength.getLevel();
    }
}
