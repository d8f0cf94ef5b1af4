package task;

import app.tasks.ScheduledTask;

/**
 * 任务工厂，用于创建任务
 */
public interface TaskFactory {
    /**
     * 根据上一个任务的返回值，创建新任务
     * @param value 创建任务的上下文参数
     * @return 返回创建的新任务
     */
    ScheduledTask createTask(Object value);
}
