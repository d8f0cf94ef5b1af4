package widgets;

/** Told when a released swipe will dismiss; the layout reads the callbacks of the SwipeEventAdapter set here. */
public interface PreDismissListener {
}
