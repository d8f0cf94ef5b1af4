package push;

/**
 * Whoever started a push-token registration (PushManager). A RegTokenTask keeps it while the
 * registration runs; a cleared (null) callback marks the task as cancelled.
 */
public interface PushCallback {
}
