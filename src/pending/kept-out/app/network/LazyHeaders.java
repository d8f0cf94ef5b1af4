/*
 * Supplies request headers from an unmodifiable view of HeaderDefaults.headers. On the first
 * getHeaders call it joins each header's value list into one comma-separated string and caches the
 * result. Equality and hash use the source map, not the joined one.
 */
package app.network;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements Headers {

    public final Map headers;

    /** Combined headers, built on first use. */
    public volatile Map combinedHeaders;

    @Override
    public final Map getHeaders() {
        // Double-checked locking on the volatile field. Several first callers may reach the lock,
        // but only one builds the map, and later calls skip synchronization.
        if (this.combinedHeaders == null) {
            synchronized (this) {
                if (this.combinedHeaders == null) {
                    this.combinedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.combinedHeaders;
    }

    /** Joins the non-empty values of each header with commas. */
    public final HashMap buildHeaders() {
        HashMap map = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            // Empty values are skipped. For the values a, empty, b the result is "a,b": a comma
            // follows a because it is not the last item, and b gets none.
            for (int i = 0; i < size; i++) {
                String str = ((HeaderValue) list.get(i)).value;
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    if (i != list.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String string = sb.toString();
            // A header whose values are all empty is left out of the map.
            if (!TextUtils.isEmpty(string)) {
                map.put(entry.getKey(), string);
            }
        }
        return map;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LazyHeaders) {
            return this.headers.equals(((LazyHeaders) obj).headers);
        }
        return false;
    }

    public final int hashCode() {
        return this.headers.hashCode();
    }

    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + "}";
    }

    public LazyHeaders() {
        this.headers = Collections.unmodifiableMap(HeaderDefaults.headers);
    }
}
