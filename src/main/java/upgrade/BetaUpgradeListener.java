package upgrade;

/**
 * Receives the upgrade check results and upgrade states of the upgrade SDK (set as both
 * Beta.upgradeListener and Beta.upgradeStateListener). The upgrade SDK is not part of this build,
 * so nothing reports to it.
 */
public final class BetaUpgradeListener {
    public BetaUpgradeListener() {
    }
}
