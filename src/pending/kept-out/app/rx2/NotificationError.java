/*
 * Wraps a Throwable so it can be handled as a value. Two wrappers are equal when they hold the
 * same error or equal errors, and hashing is delegated to the wrapped error.
 */
package app.rx2;

import java.io.Serializable;

public final class NotificationError implements Serializable {
  public final Throwable error;
  public NotificationError(Throwable error) {
    this.error = error;
  }
  @Override public boolean equals(Object other) {
    if (other instanceof NotificationError) {
      NotificationError instance = (NotificationError) other;
      return error == instance.error || (error != null && error.equals(instance.error));
    }
    return false;
  }
  @Override public int hashCode() {
    return error.hashCode();
  }
  @Override public String toString() {
    return "NotificationLite.Error[" + error + "]";
  }
}
