package camera2;

/** The life of a ScheduledTask: created, waiting for a permit, running, then one end state. */
public enum TaskState {
    CREATED,
    WAITING,
    RUNNING,
    COMPLETE,
    ERROR,
    CANCEL,
    THROW
}
