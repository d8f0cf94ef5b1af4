package app.audio;

/**
 * Settings of one BLE scan (EncounterPresenter keeps it in the shared scanner ConfigHolder as its
 * extra): the kind it was made for and the service UUID the scan filter keeps devices by (null: no
 * filter).
 */
public final class Sentinel {
    public final int kind;
    public String serviceUuid;

    public Sentinel(int kind) {
        this.kind = kind;
    }
}
