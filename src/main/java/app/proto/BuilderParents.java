package app.proto;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Hands a builder's parent on to GeneratedMessageV3.Builder's constructor. Its type,
 * GeneratedMessageV3.BuilderParent, may be named only inside subclasses of GeneratedMessageV3, so
 * the builders (top-level classes here, not nested in their messages) take it as an Object and
 * have it cast here. Never instantiated.
 */
abstract class BuilderParents extends GeneratedMessageV3 {

    private BuilderParents() {
    }

    static GeneratedMessageV3.BuilderParent of(Object parent) {
        return (GeneratedMessageV3.BuilderParent) parent;
    }
}
