package app.proto;

/**
 * Hands a builder's parent on to GeneratedMessageV3.Builder's constructor. Its type,
 * GeneratedMessageV3.BuilderParent, is visible only inside message classes, so the builders
 * (top-level classes here, not nested in their messages) take it as an Object.
 */
final class BuilderParents {

    private BuilderParents() {
    }

    @SuppressWarnings("unchecked")
    static <T> T of(Object parent) {
        return (T) parent;
    }
}
