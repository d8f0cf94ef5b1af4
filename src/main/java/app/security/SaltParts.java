package app.security;

/**
 * The three parts of the salt that ServiceProvider puts in front of the random identify text
 * before hashing it. The value is the product's own secret and the sources don't hold it; a build
 * that has it sets these parts. Without it they are empty and the identify is the plain hash.
 */
public final class SaltParts {
    public static String part1 = "";
    public static String part2 = "";
    public static String part3 = "";

    private SaltParts() {
    }
}
