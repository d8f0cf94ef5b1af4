package permission;

import java.util.List;

/**
 * The outcome of a runtime-permission request: success when every permission asked for is granted,
 * and the permissions still refused.
 */
public final class PermissionResult {
    public final boolean success;
    public final List<String> remaining;

    public PermissionResult(boolean success, List<String> remaining) {
        this.success = success;
        this.remaining = remaining;
    }

    public boolean isGranted() {
        return success;
    }

    @Override
    public String toString() {
        return "PermissionResult(success=" + success + ", remaining=" + remaining + ")";
    }
}
