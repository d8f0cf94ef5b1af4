package alita;

/**
 * State of the current VoIP call shared by the call screens.
 */
public final class VoipState {
    /** Set when the user accepts an incoming voice or video invite. */
    public static volatile boolean inviteAccepted;

    private VoipState() {
    }
}
