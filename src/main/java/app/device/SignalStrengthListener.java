package app.device;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.common.perf.NetworkStatus;

/**
 * Turns signal strength changes into NetworkStatus state changes. It records the level in
 * mobileThreshold every time, but moves the state only while netType is 2.
 */
public final class SignalStrengthListener extends PhoneStateListener {
    public final NetworkStatus networkStatus;

    public SignalStrengthListener(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        AndroidUtils.requireNonNullNamed(signalStrength, "signalStrength");
        super.onSignalStrengthsChanged(signalStrength);
        NetworkStatus networkStatus = this.networkStatus;
        // getLevel returns 0 to 4; level 0 is the only value below 1.
        networkStatus.mobileThreshold = signalStrength.getLevel();
        int i = networkStatus.netType;
        // Example: level 0 calls changeState(2, 2); level 3 calls changeState(1, 2) unless
        // connectionState is already 3, in which case nothing changes.
        if (i == 2) {
            if (networkStatus.mobileThreshold < 1) {
                networkStatus.changeState(2, i);
            } else if (networkStatus.connectionState != 3) {
                networkStatus.changeState(1, i);
            }
        }
    }
}
