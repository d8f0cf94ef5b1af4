/*
 * Collects Bluetooth LE scan results into a map and hands them to a presenter. A single result
 * whose device address is not yet in holder.store has its manufacturer-specific data for id 0xe7fe
 * wrapped in a BleScanResult and stored under that address. A copy of all stored values then
 * replaces the presenter's scanResults. The presenter is reached through holder.owner, a
 * WeakViewState whose viewRef may be null or already cleared. Batch results are not stored.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.ref.WeakViewState;

import com.tencent.wechatkids.ui.encounter.EncounterPresenter;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BleScanCallback extends ScanCallback {

    /**
     * Shared with the scan's owner: store must be a HashMap keyed by device address, and owner a
     * WeakViewState or null, since both are cast without checks.
     */
    public final ConfigHolder holder;

    public BleScanCallback(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        com.tencent.mars.xlog.Log.a("b", " onBatchScanResults : " + results.size(), null);
    }

    @Override
    public void onScanFailed(int errorCode) {
        com.tencent.mars.xlog.Log.a("b", "onScanFailed " + errorCode, null);
        WeakViewState bleScanResult = (WeakViewState) holder.owner;
        if (bleScanResult != null) {
            Reference presenterRef = bleScanResult.viewRef;
            if (presenterRef != null) {
                EncounterPresenter presenter = (EncounterPresenter) presenterRef.get();
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        com.tencent.mars.xlog.Log.a("b", "onScanResult : " + device.toString(), null);
        // Stored addresses are skipped, so later advertisements from the same device never replace
        // its first recorded data.
        if(!((HashMap) holder.store).containsKey(device.getAddress())) {
            byte[] manufacturerData = result.getScanRecord().getManufacturerSpecificData(0xe7fe);
            // A device with no data for this id is not stored, so its next result is examined
            // again.
            if (manufacturerData == null) {
                return;
            }

            ((HashMap) holder.store).put(device.getAddress(), new BleScanResult(manufacturerData));
            WeakViewState bleScanResult = (WeakViewState) holder.owner;
            if (bleScanResult != null) {
                // This is a fresh copy of every stored value, so the presenter gets a new list
                // rather than one shared with the map. If the owner or presenter is gone, the
                // entry stays stored and appears in the next snapshot.
                ArrayList<BleScanResult> list = new ArrayList(((HashMap) holder.store).values());
                Reference presenterRef = bleScanResult.viewRef;
                if (presenterRef != null) {
                    EncounterPresenter presenter = (EncounterPresenter) presenterRef.get();
                    if (presenter != null) {
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onScanResults(): " + list.size(), null);
                        presenter.scanResults = list;
                    }
                }
            }

        }
    }
}
