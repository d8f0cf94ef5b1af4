package app.event;

/** A post waiting in a LinkedQueue; posts are chained through next. */
public final class PendingPost {
    public PendingPost next;
}
