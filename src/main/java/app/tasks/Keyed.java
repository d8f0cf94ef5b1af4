/*
 * Lets a task supply its own key, which ScheduledTask.getKey prefers over the runnable's class
 * name.
 */
package app.tasks;

public interface Keyed {
    String getKey();
}
