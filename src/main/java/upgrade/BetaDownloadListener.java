package upgrade;

/**
 * Receives the upgrade SDK's download progress (set as Beta.downloadListener). The upgrade SDK is
 * not part of this build, so nothing reports to it.
 */
public final class BetaDownloadListener {
    public BetaDownloadListener() {
    }
}
