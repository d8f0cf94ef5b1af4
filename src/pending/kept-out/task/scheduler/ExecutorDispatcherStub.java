/*
 * Empty subclass of ExecutorCoroutineDispatcher that adds no members.
 */
package task.scheduler;

public final class ExecutorDispatcherStub extends executor.ExecutorCoroutineDispatcher {
}
