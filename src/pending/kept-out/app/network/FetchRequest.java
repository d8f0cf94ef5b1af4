/*
 * Pairs a required ModelKey with the Fetcher that loads it, plus a list of alternate keys.
 */
package app.network;

import java.util.Collections;
import java.util.List;

import ui.BitmapUtil;
import app.fetch.Fetcher;
import app.loading.ModelKey;

public final class FetchRequest {

    public final ModelKey key;

    public final List keys;
    public final Fetcher fetcher;

    public FetchRequest(ModelKey key, Fetcher fetcher) {
        // This constructor always sets the key list to the shared empty list, so callers see no
        // extra keys.
        List emptyList = Collections.emptyList();
        BitmapUtil.checkNotNull(key);
        this.key = key;
        BitmapUtil.checkNotNull(emptyList);
        this.keys = emptyList;
        this.fetcher = fetcher;
    }
}
