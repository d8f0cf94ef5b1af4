package events;

import java.util.List;

/**
 * Asks the open screens of the older version to close: every screen closes except those whose
 * class names are in targets (null closes all). sender names the screen that posted it.
 */
public final class ExitAppEvent {
    public final String sender;
    public final List<String> targets;

    public ExitAppEvent(String sender, List<String> targets) {
        this.sender = sender;
        this.targets = targets;
    }
}
