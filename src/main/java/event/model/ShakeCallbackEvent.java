/*
 * Immutable result of a shake operation: a task id, an int op code, an error code, and five
 * strings (errMsg, matchId, username, headimgUrl, nickname). The constructor stores them as given,
 * and toString, equals and hashCode each cover all eight fields, so equal events always hash
 * alike. Because strings are compared through objectsEqual and hashed with null guards, any of the
 * five may be null without breaking equality or hashing.
 */
package event.model;

import app.util2.AndroidUtils;

public final class ShakeCallbackEvent {

    public final int errorCode;

    public final long taskId;

    public final int opCode;

    public final String errMsg;

    public final String matchId;

    public final String username;

    public final String headimgUrl;

    public final String nickname;

    @Override
    public final String toString() {
        // Lists every field in constructor order, e.g. ShakeCallbackEvent(taskId=1, opcode=2,
        // errorCode=0, errMsg=null, ...).
        StringBuilder sb = new StringBuilder("ShakeCallbackEvent(taskId=");
        sb.append(this.taskId);
        sb.append(", opcode=");
        sb.append(this.opCode);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errMsg=");
        sb.append(this.errMsg);
        sb.append(", matchId=");
        sb.append(this.matchId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", headimgUrl=");
        sb.append(this.headimgUrl);
        sb.append(", nickename=");
        return sb.append(this.nickname).append(")").toString();
    }

    /**
     * The cheap numeric fields are compared first, so most mismatches return before any string
     * work; the strings go through objectsEqual, so two nulls count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShakeCallbackEvent)) {
            return false;
        }
        ShakeCallbackEvent shakeCallbackEvent = (ShakeCallbackEvent) obj;
        if (this.taskId != shakeCallbackEvent.taskId) {
            return false;
        }
        if (this.opCode != shakeCallbackEvent.opCode) {
            return false;
        }
        if (this.errorCode != shakeCallbackEvent.errorCode) {
            return false;
        }
        if (!AndroidUtils.objectsEqual(this.errMsg, shakeCallbackEvent.errMsg)) {
            return false;
        }
        if (!AndroidUtils.objectsEqual(this.matchId, shakeCallbackEvent.matchId)) {
            return false;
        }
        if (!AndroidUtils.objectsEqual(this.username, shakeCallbackEvent.username)) {
            return false;
        }
        if (!AndroidUtils.objectsEqual(this.headimgUrl, shakeCallbackEvent.headimgUrl)) {
            return false;
        }
        return AndroidUtils.objectsEqual(this.nickname, shakeCallbackEvent.nickname);
    }

    @Override
    public final int hashCode() {
        long id = this.taskId;
        // The constructor checks none of the String fields, so a null one contributes 0 here.
        // The order is folded taskId, then opCode, errorCode, errMsg, matchId,
        // username, headimgUrl and nickname, with each step multiplying by 31. For example, taskId
        // 0, opCode 1 and errorCode 0 give 31 before the strings are added.
        return (this.nickname == null ? 0 : this.nickname.hashCode()) + ((this.headimgUrl == null ? 0 : this.headimgUrl.hashCode()) + ((this.username == null ? 0 : this.username.hashCode()) + ((this.matchId == null ? 0 : this.matchId.hashCode()) + ((this.errMsg == null ? 0 : this.errMsg.hashCode()) + ((((int) (id ^ (id >>> 32))) * 31 + this.opCode) * 31 + this.errorCode) * 31) * 31) * 31) * 31) * 31;
    }

    /**
     * opCode here is a plain int, not an enum, and the constructor stores every value exactly as
     * passed.
     */
    public ShakeCallbackEvent(long taskId, int opCode, int errorCode, String errMsg, String matchId, String username, String headimgUrl, String nickname) {
        this.taskId = taskId;
        this.opCode = opCode;
        this.errorCode = errorCode;
        this.errMsg = errMsg;
        this.matchId = matchId;
        this.username = username;
        this.headimgUrl = headimgUrl;
        this.nickname = nickname;
    }
}
