package app.emoji.view;

/** One smiley of the picker, known by its code (an entry of R.array.merge_smiley_code_smiley). */
public final class Smiley {
    public final String code;

    public Smiley(String code) {
        this.code = code;
    }
}
