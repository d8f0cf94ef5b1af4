package widgets;

/** Asked before a swipe starts; the layout reads the callbacks of the SwipeEventAdapter set here. */
public interface PreSwipeListener {
}
