/*
 * Shares one mutable boolean; volatile makes writes visible across threads.
 */
package app.ui.components;

public final class FlagHolder {
    public volatile boolean flag;
}
