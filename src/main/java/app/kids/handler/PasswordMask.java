package app.kids.handler;

/** What a number-password field shows for the digits typed so far: one dot per digit, never the digits. */
public final class PasswordMask {
    private static final char DOT = '\u2022';

    private PasswordMask() {
    }

    public static CharSequence forLength(int length) {
        StringBuilder mask = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            mask.append(DOT);
        }
        return mask;
    }
}
