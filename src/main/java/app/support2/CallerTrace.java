/*
 * Builds a compact caller chain from the current stack when the object is printed, writing each
 * kept frame as "[class:method(line)]" with no separator between frames. Only frames whose class
 * name contains a fixed package prefix are kept, and frames from the logging class named in the
 * same filter are dropped.
 */
package app.support2;

public final class CallerTrace
{
	@Override
	public String toString()
	{
	    StackTraceElement[] arrayOfStackTraceElement = new Throwable().getStackTrace();
	    if (arrayOfStackTraceElement.length < 4) {
	      return "";
	    }
	    StringBuilder localStringBuilder = new StringBuilder();
	    // Starting at index 3 skips this toString frame and the two frames just above it; with
	    // fewer than four frames nothing would remain, hence the empty result above.
	    for (int i = 3; i < arrayOfStackTraceElement.length; i++)
	    {
	      if ((!arrayOfStackTraceElement[i].getClassName().contains("com.tencent.mm")) || (arrayOfStackTraceElement[i].getClassName().contains("sdk.platformtools.Log"))) {
	        continue;
	      }
	      localStringBuilder.append("[");
	      // Drops the first 15 characters of the class name, which removes the matched prefix and
	      // its dot when the name begins with it.
	      localStringBuilder.append(arrayOfStackTraceElement[i].getClassName().substring(15));
	      localStringBuilder.append(":");
	      localStringBuilder.append(arrayOfStackTraceElement[i].getMethodName());
	      localStringBuilder.append("(");
	      localStringBuilder.append(arrayOfStackTraceElement[i].getLineNumber());
	      localStringBuilder.append(")]");
	    }
	    return localStringBuilder.toString();
	}
}
