/*
 * Immutable error code, message and path for showing a login code; the path goes through
 * requireNonNullNamed, while errMsg is stored with no check and can be null.
 */
package event.model;

import app.util2.AndroidUtils;

public final class LoginCodeShowEvent {

    public final int errCode;

    public final String errMsg;

    public final String path;

    @Override
    public final String toString() {
        // errMsg and path appear in single quotes, e.g. errMsg='x', path='p'.
        StringBuilder sb = new StringBuilder("LoginCodeShowEvent{errCode=");
        sb.append(this.errCode);
        sb.append(", errMsg='");
        sb.append(this.errMsg);
        sb.append("', path='");
        sb.append(this.path);
        sb.append("', nickname='");
        sb.append((Object) null);
        sb.append("'}");
        return sb.toString();
    }

    public LoginCodeShowEvent(int errCode, String errMsg, String path) {
        AndroidUtils.requireNonNullNamed(path, "path");
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.path = path;
    }
}
