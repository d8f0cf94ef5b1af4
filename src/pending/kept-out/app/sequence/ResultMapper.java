/*
 * An abstract step that turns a continuation and a value into a SuspendState.
 */
package app.sequence;

import L2.d_2;

import coroutine.SuspendState;

public abstract class ResultMapper {

    public abstract SuspendState transform(d_2 continuation, Object obj);
}
