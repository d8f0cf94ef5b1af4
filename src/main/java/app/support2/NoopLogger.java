/*
 * Logger that drops every message: each severity method does nothing with its arguments, and its
 * level of 6 makes Log2 stop before formatting anything. Log2 builds its own instance as the
 * default rather than using INSTANCE.
 */
package app.support2;

public final class NoopLogger
  implements Logger
{
  public static final NoopLogger INSTANCE = new NoopLogger();
  
  @Override
  public final void debug(String str1, String str2)
  {
    Logger logger = Log2.logger;
  }
  
  @Override
  public final void error(String str1, String str2)
  {
    Logger logger = Log2.logger;
  }
  
  @Override
  public final void info(String str1, String str2)
  {
    Logger logger = Log2.logger;
  }
  
  @Override
  public final void verbose(String str1, String str2)
  {
    Logger logger = Log2.logger;
  }
  
  @Override
  public final void warning(String str1, String str2)
  {
    Logger logger = Log2.logger;
  }
  
  // Above every threshold used by Log2, so nothing gets through.
  @Override
  public final int getLogLevel()
  {
    Logger logger = Log2.logger;
	  return 6;
  }
}
