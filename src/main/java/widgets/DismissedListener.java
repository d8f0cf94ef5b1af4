package widgets;

/** Told when the view is dismissed; the layout reads the callbacks of the SwipeEventAdapter set here. */
public interface DismissedListener {
}
