/*
 * An abstract observable base that adds one constant, DEFAULT_VALUE, set to zero.
 */
package app.kernel.collections;

import task.scheduler.AbstractObservable;

public abstract class Defaults extends AbstractObservable {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }
}
