/*
 * Routes a font result either to a single callback or to every dispatcher waiting on the same key.
 * Kind 0 wraps a FontResultCallback; any other kind wraps a String key into
 * FontLoader.pendingRequests.
 */
package fonts;

import java.util.ArrayList;

import app.collection.SearchResultTask;
import app.font.FontResultCallback;

public final class FontCallbackDispatcher {
  public final int dispatchKind;
  public final Object target;

  public FontCallbackDispatcher(int dispatchKind, Object target) {
    this.dispatchKind = dispatchKind;
    this.target = target;
  }

  /**
   * Delivers the result to all pending dispatchers for the target key, then cleans up,
   * or hands it straight to the target callback.
   */
  public final void deliverResult(FontResult result) {
    if (this.dispatchKind != 0) {
      final ArrayList dispatchers;
      // The list is taken out under pendingLock, and the callbacks run outside the lock, so each
      // waiting dispatcher is notified once. A missing key returns without notifying anyone.
      synchronized (FontLoader.pendingLock) {
        SearchResultTask pending = FontLoader.pendingRequests;
        ArrayList list = (ArrayList) pending.getOrDefault((String) target, null);
        if (list == null) return;
        pending.remove((String) target);
        dispatchers = list;
      }
      for (int i = 0; i < dispatchers.size(); i++) {
        ((FontCallbackDispatcher) dispatchers.get(i)).onResult(result);
      }
      return;
    }
    // A null result, such as one from a failed call, becomes FontResult(-3).
    FontResult resolved = result == null ? new FontResult(-3) : result;
    ((FontResultCallback) target).onFontLoaded(resolved);
  }

  public final void onResult(Object obj) {
    deliverResult((FontResult) obj);
  }
}
