/*
 * Immutable value holding five keep-alive flags: whether the feature is enabled, the service is
 * running, the watchdog is active, the app is battery-whitelisted and its recents card is hidden.
 * Equality, hashing and toString all cover exactly these five fields, so two snapshots are equal
 * only when every flag matches.
 */
package app.ui.screen;


public final class KeepAliveSnapshot {
    public final boolean batteryWhitelisted;
    public final boolean enabled;
    public final boolean hideRecentsCard;
    public final boolean serviceRunning;
    public final boolean watchdogActive;

    public KeepAliveSnapshot(boolean enabled, boolean serviceRunning, boolean watchdogActive, boolean batteryWhitelisted, boolean hideRecentsCard) {
        this.enabled = enabled;
        this.serviceRunning = serviceRunning;
        this.watchdogActive = watchdogActive;
        this.batteryWhitelisted = batteryWhitelisted;
        this.hideRecentsCard = hideRecentsCard;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeepAliveSnapshot)) {
            return false;
        }
        KeepAliveSnapshot that = (KeepAliveSnapshot) other;
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.serviceRunning != that.serviceRunning) {
            return false;
        }
        if (this.watchdogActive != that.watchdogActive) {
            return false;
        }
        if (this.batteryWhitelisted != that.batteryWhitelisted) {
            return false;
        }
        return this.hideRecentsCard == that.hideRecentsCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Expands to (((e*31+s)*31+w)*31+b)*31+h, taking fields in constructor order, where each
        // term is Boolean.hashCode (1231 for true, 1237 for false); int overflow simply wraps.
        int result = Boolean.hashCode(this.enabled) * 31;
        int hash = 31 * (result + Boolean.hashCode(this.serviceRunning));
        int hash1 = 31 * (hash + Boolean.hashCode(this.watchdogActive));
        int hash2 = 31 * (hash1 + Boolean.hashCode(this.batteryWhitelisted));
        return Boolean.hashCode(this.hideRecentsCard) + hash2;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The string names every field, for example KeepAliveSnapshot(enabled=true,
        // serviceRunning=false, ...), which is handy when logging state changes.
        return "KeepAliveSnapshot(enabled=" + this.enabled + ", serviceRunning=" + this.serviceRunning + ", watchdogActive=" + this.watchdogActive + ", batteryWhitelisted=" + this.batteryWhitelisted + ", hideRecentsCard=" + this.hideRecentsCard + ")";
    }
}
