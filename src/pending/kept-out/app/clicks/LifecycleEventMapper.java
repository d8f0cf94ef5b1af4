/*
 * Function object whose behavior as mapper, as predicate and in toString is chosen by the kind
 * code fixed at construction; kinds without a case map their input to itself and test true.
 */
package app.clicks;

import androidx.lifecycle.Lifecycle;

import app.base.CodedException;
import app.base.EmptyValue;

import app.func.ValueMapper;
import app.func.ValuePredicate;

import lifecycle.LifecycleEventMap;

/**
 * 按 kind 区分行为的函数对象.
 */
public final class LifecycleEventMapper
implements ValueMapper, ValuePredicate {
    public final int kind;

    public LifecycleEventMapper(int kind) {
        super();
        this.kind = kind;
    }

    @Override public Object map(Object receiver) {
        switch (kind) {
            case 14:
                receiver = EmptyValue.INSTANCE;
                return receiver;
            case 17:
                // 生命周期事件映射
                switch (LifecycleEventMap.ordinalMap[((Lifecycle.Event)receiver).ordinal()]) {
                    case 4:
                        receiver = Lifecycle.Event.ON_STOP;
                        return receiver;
                    case 3:
                        receiver = Lifecycle.Event.ON_PAUSE;
                        return receiver;
                    case 2:
                        receiver = Lifecycle.Event.ON_STOP;
                        return receiver;
                    case 1:
                        receiver = Lifecycle.Event.ON_DESTROY;
                        return receiver;
                    default:
                        break;
                }
                throw new CodedException("Lifecycle has ended! Last event was " + receiver, 1);
        }
        return receiver;
    }

    @Override public boolean test(Object receiver) {
        switch (kind) {
            case 15:
                // Unboxes the input, so it must be a non-null Boolean.
                return (Boolean) receiver;
            case 19:
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return kind != 20 ? super.toString() : "IdentityFunction";
    }
}
