/*
 * Holds the raw manufacturer-specific bytes of one scanned device; toString prints them as a byte
 * list.
 */
package app.bluetooth2;

import java.util.Arrays;

public final class BleScanResult {
    public final byte[] data;

    public BleScanResult(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BleScanResult{result=" + Arrays.toString(this.data) + "}";
    }
}
