/*
 * Sink used by Log2: one method per severity, each taking a tag and a finished message, plus
 * getLogLevel, which Log2 compares with its per-severity thresholds (0 verbose to 4 error) before
 * calling the sink.
 */
package app.support2;

public abstract interface Logger
{
  public abstract void debug(String paramString1, String paramString2);
  
  public abstract void error(String paramString1, String paramString2);
  
  public abstract void info(String paramString1, String paramString2);
  
  public abstract void verbose(String paramString1, String paramString2);
  
  public abstract void warning(String paramString1, String paramString2);
  
  public abstract int getLogLevel();
}
