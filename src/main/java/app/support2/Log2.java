/*
 * Static logging front end that filters each call by the installed logger's level and formats the
 * message before passing it on. Each entry point compares logger.getLogLevel() with a fixed
 * threshold: verbose 0, debug 1, info 2, warning 3, error 4. A call is forwarded only when the
 * level is at or below that threshold, so a higher level silences the lower severities. The shared
 * logger starts as a NoopLogger whose level of 6 blocks every call until another Logger is
 * assigned.
 */
package app.support2;

import android.os.Build;
import android.os.Looper;
import android.util.Log;

import app.rx.RxRuntime;

public abstract class Log2
{
  /**
   * Public and mutable, so any code can swap the sink; setting it to null makes every method here
   * return at once without logging.
   */
  public static Logger logger = new NoopLogger();
	
	static {
		String release = Build.VERSION.RELEASE;
		String codename = Build.VERSION.CODENAME;
		String incremental = Build.VERSION.INCREMENTAL;
		String board = Build.BOARD;
		String device = Build.DEVICE;
		String display = Build.DISPLAY;
		String fingerprint = Build.FINGERPRINT;
		String host = Build.HOST;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String product = Build.PRODUCT;
		String tags = Build.TAGS;
		String type = Build.TYPE;
		String user = Build.USER;
	}
  public static void debug(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null)
    	return;
    
    if (logger.getLogLevel() <= 1)
    {
      // String.format runs only when both the pattern and the argument array are non-null; a call
      // with no extra arguments still passes an empty array, so the pattern is still formatted.
      // For example debug("Tag", "size=%d", 3) sends "size=3".
      paramString2 = (paramVarArgs != null && paramString2 != null) ? String.format(paramString2, paramVarArgs) : paramString2;
      // A null message is sent as an empty string, so the logger receives a non-null message from
      // this path.
      if (paramString2 == null) {
        paramString2 = "";
      }
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.debug(paramString1, paramString2);
    }
  }
  
  public static void error(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null) {
      return;
    }
    // Error has the highest threshold, so it still passes at level 4, where every other method
    // here is filtered out.
    if (logger.getLogLevel() <= 4)
    {
      paramString2 = (paramVarArgs != null && paramString2 != null) ? String.format(paramString2, paramVarArgs) : paramString2;
      if (paramString2 == null) {
        paramString2 = "";
      }
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.error(paramString1, paramString2);
    }
  }
  
  public static void info(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null) {
      return;
    }
    if (logger.getLogLevel() <= 2)
    {
      paramString2 = (paramVarArgs != null && paramString2 != null) ? String.format(paramString2, paramVarArgs) : paramString2;
      if (paramString2 == null) {
        paramString2 = "";
      }
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.info(paramString1, paramString2);
    }
  }
  
  public static void errorWithThrowable(String paramString1, Throwable throwable, String paramString2, Object... paramVarArgs)
  {
    if (logger == null) {
      return;
    }
    if (logger.getLogLevel() <= 4)
    {
      // Unlike the plain methods this formats without null checks and appends two spaces plus the
      // throwable's stack trace text from Android's Log.getStackTraceString.
      String str = String.format(paramString2, paramVarArgs) + "  " + Log.getStackTraceString(throwable);
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.error(paramString1, str);
    }
  }
  
  public static void infoWithStack(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null) {
      return;
    }
    if (logger.getLogLevel() <= 2)
    {
      // Appends two spaces and the text returned by RxRuntime.callerStack(), then sends the result
      // at info severity.
      String str = String.format(paramString2, paramVarArgs) + "  " + RxRuntime.callerStack();
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.info(paramString1, str);
    }
  }
  
  public static void verbose(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null) {
      return;
    }
    // Verbose passes only at level 0, the most permissive setting.
    if (logger.getLogLevel() <= 0)
    {
      paramString2 = (paramVarArgs != null && paramString2 != null) ? String.format(paramString2, paramVarArgs) : paramString2;
      if (paramString2 == null) {
        paramString2 = "";
      }
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.verbose(paramString1, paramString2);
    }
  }
  
  public static void warning(String paramString1, String paramString2, Object... paramVarArgs)
  {
    if (logger == null)
    	return;
    
    if (logger.getLogLevel() <= 3)
    {
      paramString2 = (paramVarArgs != null && paramString2 != null) ? String.format(paramString2, paramVarArgs) : paramString2;
      if (paramString2 == null) {
        paramString2 = "";
      }
      android.os.Process.myPid();
      Thread.currentThread().getId();
      Looper.getMainLooper().getThread().getId();
      logger.warning(paramString1, paramString2);
    }
  }

  /** The same as warning (some callers use this name). */
  public static void warn(String paramString1, String paramString2, Object... paramVarArgs)
  {
    warning(paramString1, paramString2, paramVarArgs);
  }
}
