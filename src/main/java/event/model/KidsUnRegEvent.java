/*
 * Immutable unregister result made of a task id, an error code and a message; equals, hashCode and
 * toString each use all three fields.
 */
package event.model;

import app.util2.AndroidUtils;

public final class KidsUnRegEvent {

    public final int errorCode;

    public final String errMsg;

    public final long taskId;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("KidsUnRegEvent(taskId=");
        sb.append(this.taskId);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errMsg=");
        return sb.append(this.errMsg).append(")").toString();
    }

    /**
     * No argument is checked here, so errMsg can be null.
     */
    public KidsUnRegEvent(long taskId, int errorCode, String errMsg) {
        this.taskId = taskId;
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KidsUnRegEvent)) {
            return false;
        }
        KidsUnRegEvent kidsUnRegEvent = (KidsUnRegEvent) obj;
        // The numbers are compared first, and errMsg is compared last through objectsEqual.
        if (this.taskId != kidsUnRegEvent.taskId) {
            return false;
        }
        if (this.errorCode != kidsUnRegEvent.errorCode) {
            return false;
        }
        return AndroidUtils.objectsEqual(this.errMsg, kidsUnRegEvent.errMsg);
    }

    @Override
    public final int hashCode() {
        long id = this.taskId;
        // The xor of the high and low halves folds the long id to an int, which gives (id * 31 +
        // errorCode) * 31 + message hash; e.g. taskId 1, errorCode 2 and a message hashing to 0
        // give 1023. Hashing calls errMsg.hashCode directly, so it needs a non-null message.
        return this.errMsg.hashCode() + (((((int) (id ^ (id >>> 32))) * 31) + this.errorCode) * 31);
    }
}
