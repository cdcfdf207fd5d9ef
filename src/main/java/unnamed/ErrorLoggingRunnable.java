/*
 * Runs a BackgroundTask and hands any Exception it throws to FileLogger instead of letting it
 * escape the thread; Errors still propagate.
 */
package unnamed;

/**
 * 执行任务并记录异常的Runnable
 */
public final class ErrorLoggingRunnable implements Runnable {
	
    /**
     * 要执行的任务
     */
	public final BackgroundTask task;
   
    /**
     * 初始化
     */
    public ErrorLoggingRunnable( BackgroundTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        try
        {
            this.task.execute();
        }
        catch (Exception e)
        {
            FileLogger.logException(e);
        }
    }
}
