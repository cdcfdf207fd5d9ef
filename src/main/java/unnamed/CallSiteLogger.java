/*
 * Forwards tagged messages to Android's Log at five levels. Each message is prefixed with the
 * file, line and method of the code that called the logger. The static enabled flag is shared by
 * all five methods and starts false, so nothing is logged until some code sets it to true. Each
 * method repeats the same stack-frame lookup and formatting and differs only in the Log call it
 * makes.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出类
 * 
 */
public class CallSiteLogger
{
	/**
	 * 是否调试状态
	 */
	public static boolean enabled = false;

	/**
	 * 打印调试串
	 * 
	 * @param tag
	 * @param message
	 */
	public static void debug(String tag, String message)
	{
		// When disabled, the method returns before the stack trace is captured, so a switched-off
		// logger costs only this check.
		if (enabled)
		{
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			StackTraceElement element = stes[3];
			String methodName = new StringBuilder(String.valueOf(element.getFileName())).append("(")
			        .append(element.getLineNumber()).append(") ").append(element.getMethodName()).toString();
			Log.d(tag, new StringBuilder(String.valueOf(methodName)).append(": ").append(message).toString());
		}
	}

	/**
	 * 打印错误内容
	 * 
	 * @param tag
	 * @param message
	 */
	public static void error(String tag, String message)
	{
		// Uses the same frame-3 caller prefix as debug, logged at error level.
		if (enabled)
		{
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			StackTraceElement element = stes[3];
			String methodName = new StringBuilder(String.valueOf(element.getFileName())).append("(")
			        .append(element.getLineNumber()).append(") ").append(element.getMethodName()).toString();
			Log.e(tag, new StringBuilder(String.valueOf(methodName)).append(": ").append(message).toString());
		}
	}

	/**
	 * 打印内容
	 * 
	 * @param tag
	 * @param message
	 */
	public static void info(String tag, String message)
	{
		// Uses the same frame-3 caller prefix as debug, logged at info level.
		if (enabled)
		{
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			StackTraceElement element = stes[3];
			String methodName = new StringBuilder(String.valueOf(element.getFileName())).append("(")
			        .append(element.getLineNumber()).append(") ").append(element.getMethodName()).toString();
			Log.i(tag, new StringBuilder(String.valueOf(methodName)).append(": ").append(message).toString());
		}
	}

	/**
	 * 打印输出内容
	 * 
	 * @param tag
	 * @param message
	 */
	public static void verbose(String tag, String message)
	{
		// Uses the same frame-3 caller prefix as debug, logged at verbose level.
		if (enabled)
		{
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			StackTraceElement element = stes[3];
			String methodName = new StringBuilder(String.valueOf(element.getFileName())).append("(")
			        .append(element.getLineNumber()).append(") ").append(element.getMethodName()).toString();
			Log.v(tag, new StringBuilder(String.valueOf(methodName)).append(": ").append(message).toString());
		}
	}

	/**
	 * 打印警告内容
	 * 
	 * @param tag
	 * @param message
	 */
	public static void warn(String tag, String message)
	{
		// Uses the same frame-3 caller prefix as debug, logged at warning level.
		if (enabled)
		{
			StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			StackTraceElement element = stes[3];
			String methodName = new StringBuilder(String.valueOf(element.getFileName())).append("(")
			        .append(element.getLineNumber()).append(") ").append(element.getMethodName()).toString();
			Log.w(tag, new StringBuilder(String.valueOf(methodName)).append(": ").append(message).toString());
		}
	}

}
