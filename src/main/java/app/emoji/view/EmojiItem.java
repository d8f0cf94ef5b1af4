package app.emoji.view;

/**
 * An emoji of a list, known by its name (fonts.SortComparator kind 1 puts named items first, in
 * name order).
 */
public final class EmojiItem {
    public final String name;

    public EmojiItem(String name) {
        this.name = name;
    }
}
