package app.observer2;

/**
 * Receives events; onAdded runs before the listener is stored in a ListenerList.
 */
public interface Listener {
    /**
     * 接收一个事件.
     */
    void onEvent(int type, int priority, int eventId, String source, Object args);

    /**
     * 被加入 {@link ListenerList} 之前回调.
     */
    void onAdded();
}
