package observable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import kotlin.jvm.functions.Function0;

/**
 * A Single that runs a task when subscribed and emits what it returns (an error when it throws).
 * The kind says how the task is run; kind 0 runs it on the subscribing thread.
 */
public final class CallableObservable extends Single<Object> {
    public final int kind;
    public final Function0<?> task;

    public CallableObservable(int kind, Function0<?> task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single.fromCallable(() -> (Object) task.invoke()).subscribe(observer);
    }
}
