/*
 * Static holders for the current user's username and nickname. ProfileUpdateHandler writes them,
 * and they stay null until the first profile arrives.
 */
package app.chat2;

public abstract class ProfileHolder {
    public static String nickname;
    public static String username;
}
