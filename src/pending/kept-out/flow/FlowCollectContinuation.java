/*
 * Continuation state for a suspending emit on a PcmCacheResult. On resumption, invokeSuspend
 * stores the incoming result, marks label, and re-enters emit with itself so emit can carry on
 * from its saved label.
 */
package flow;

import config.BaseContinuation;
import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends BaseContinuation {
  public Object result;
  public PcmCacheResult owner;
  public int label;
  public final PcmCacheResult flow;
  public Object unusedResult;

  public FlowCollectContinuation(PcmCacheResult t, Continuation c) {
    super(c);
    flow = t;
  }

  @Override
  public final Object invokeSuspend(Object unused) {
    result = unused;
    // The sign bit tells emit that it is being resumed through this continuation rather than
    // called fresh.
    label |= Integer.MIN_VALUE;
    return this.flow.emit(null, this);
  }
}
