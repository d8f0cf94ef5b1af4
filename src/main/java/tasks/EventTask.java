package tasks;

import events.Event;

/** SerialHandler.dispatchEvent's job on the section's executor: the event runs with its argument. */
public final class EventTask implements Runnable {
    public final Object handler;
    public final Event event;
    public final Integer argument;
    public final int kind;

    public EventTask(Object handler, Event event, Integer argument, int kind) {
        this.handler = handler;
        this.event = event;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        event.onEvent(argument);
    }
}
