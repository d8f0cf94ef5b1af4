/*
 * An enum with a single constant that marks completion; ALL holds that one constant.
 */
package app.rx2;

public enum NotificationComplete {
  COMPLETE;
  public static final NotificationComplete[] ALL = { COMPLETE };
  @Override public String toString() {
    return "NotificationLite.Complete";
  }
}
