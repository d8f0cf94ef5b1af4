package fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.collection.AbstractWidget;
import app.collection.SearchResultTask;
import app.dialog.FontFamilyResult;
import app.graphics.FontCache;
import app.ui3.FontRequest;
import ui.BitmapUtil;

/**
 * Loads font families, caching built typefaces and tracking pending requests by key.
 */
public abstract class FontLoader {
  /** Cache: family key to Typeface. */
  public static final AbstractWidget typefaceCache = new AbstractWidget(16);

  /** Single-thread pool for loading fonts off the calling thread. */
  public static final ThreadPoolExecutor fontExecutor;

  /** Guards pendingRequests. */
  public static final Object pendingLock;

  /** Pending request deduplication: family key to list of waiting callbacks. */
  public static final SearchResultTask pendingRequests;

  static {
    // With a core size of 0 and a maximum of 1, at most one loader thread exists. It ends after 10
    // seconds idle. The unbounded deque queues all further loads.
    NamedThreadFactory threadFactory = new NamedThreadFactory(0);
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            0, 1, 10_000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
    executor.allowCoreThreadTimeOut(true);
    fontExecutor = executor;
    pendingLock = new Object();
    pendingRequests = new SearchResultTask();
  }

  public static FontResult loadFontFamily(
      String familyUrl,
      Context context,
      FontRequest request,
      int fontStyle) {
    // Check cache
    Typeface cached = (Typeface) typefaceCache.get(familyUrl);
    // The cache is keyed by the family string exactly as passed. A hit skips the fetch entirely.
    if (cached != null) return new FontResult(cached);

    // Fetch the font family
    final FontFamilyResult fetchResult;
    try {
      fetchResult = BitmapUtil.fetchFontFamily(context, request);
    } catch (PackageManager.NameNotFoundException pme) {
      // Only NameNotFoundException maps to -1. Other exceptions from the fetch propagate.
      return new FontResult(-1);
    }

    // Map the fetch status and the first non-zero font result to a single status code
    int statusCode;
    // Fetch status 0 with no fonts gives 1. Otherwise the first nonzero font code wins, and
    // negative codes become -3: {0, 2, -5} gives 2, while {0, -5, 2} gives -3. Fetch status 1
    // gives -2, and any other status gives -3.
    if (fetchResult.statusCode == 0) {
      FontInfo[] fontEntries = (FontInfo[]) fetchResult.fonts;
      if (fontEntries == null || fontEntries.length == 0) {
        statusCode = 1;
      } else {
        statusCode = 0;
        for (FontInfo entry : fontEntries) {
          int code = entry.resultCode;
          if (code != 0) {
            statusCode = code < 0 ? -3 : code;
            break;
          }
        }
      }
    } else if (fetchResult.statusCode == 1) {
      statusCode = -2;
    } else {
      statusCode = -3;
    }

    if (statusCode != 0) {
      return new FontResult(statusCode);
    }

    // Build typeface from fetched font files
    Typeface typeface = FontCache.instance
        .createFromFontFiles(context, (FontInfo[]) fetchResult.fonts, fontStyle);
    // Only built typefaces are cached. A null build returns -3, and the next call fetches again.
    if (typeface != null) {
      typefaceCache.put(familyUrl, typeface);
      return new FontResult(typeface);
    }
    return new FontResult(-3);
  }
}
