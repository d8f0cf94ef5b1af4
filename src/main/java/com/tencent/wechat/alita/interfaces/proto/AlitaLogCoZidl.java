/*
 * Holds the protobuf file descriptor for this proto, built once in the static initializer from
 * embedded descriptor data with no dependency files; it registers no extensions.
 */
package com.tencent.wechat.alita.interfaces.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class AlitaLogCoZidl {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The full registry is a subtype of the lite one, so this overload just delegates to the
        // empty lite version.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    private AlitaLogCoZidl() {}
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
                "",
        };
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData, new Descriptors.FileDescriptor[] { });
    }
}
