/*
 * Maps a content URI of the form /root-name/relative-path to a file under a named root directory
 * from the roots map. Paths that canonicalize outside that root are rejected.
 */
package app.fileprovider;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ConfiguredRootResolver implements PathStrategy {
    public final String authority;
    public final HashMap roots = new HashMap<>();

    public ConfiguredRootResolver(String authority) {
        this.authority = authority;
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is '/'; searching from index 1 skips the leading slash, so "/images/a%20b.png" yields
        // root "images" and relative "a b.png". With no second slash, indexOf returns -1 and
        // substring throws.
        int indexOf = encodedPath.indexOf(47, 1);
        String rootName = Uri.decode(encodedPath.substring(1, indexOf));
        String relativePath = Uri.decode(encodedPath.substring(indexOf + 1));
        File root = (File) this.roots.get(rootName);
        if (root != null) {
            File resolved = new File(root, relativePath);
            try {
                // Canonicalizing resolves '..' segments and symbolic links before the containment
                // check; an IOException becomes IllegalArgumentException, while the
                // SecurityException is not caught.
                resolved = resolved.getCanonicalFile();
                // For root /data/files the required prefix is /data/files/, so /data/files2/x is
                // rejected.
                String rootPath = root.getPath();
                String resolvedPath = resolved.getPath();
                // Match whole path segments, not just a string prefix
                if (!resolvedPath.equals(rootPath)
                        && !resolvedPath.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
                    throw new SecurityException("Resolved path jumped beyond configured root");
                }
                return resolved;
            } catch (IOException e) {
                StringBuilder message = new StringBuilder("Failed to resolve canonical path for ");
                message.append(resolved);
                throw new IllegalArgumentException(message.toString());
            }
        }
        StringBuilder message = new StringBuilder("Unable to find configured root for ");
        message.append(uri);
        throw new IllegalArgumentException(message.toString());
    }
}
