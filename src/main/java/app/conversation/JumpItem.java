package app.conversation;

/** One entry of the home quick menu: its icon (0 for the account header row) and its title. */
public final class JumpItem {
    public final int iconRes;
    public final String title;

    public JumpItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
