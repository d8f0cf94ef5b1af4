/*
 * Loads a font family through FontLoader.loadFontFamily with the stored key, context, request and
 * style, and returns the FontResult. With kind 0, any exception from the load escapes call().
 * Other kinds turn any Throwable into FontResult(-3).
 */
package fonts;

import android.content.Context;

import java.util.concurrent.Callable;

import app.ui3.FontRequest;

public final class FontLoadCallable implements Callable {
  public final int loadKind;
  public final String familyName;
  public final Context context;
  public final FontRequest request;
  public final int style;

  public FontLoadCallable(String familyName, Context context, FontRequest request, int style, int loadKind) {
    this.loadKind = loadKind;
    this.familyName = familyName;
    this.context = context;
    this.request = request;
    this.style = style;
  }

  public final FontResult load() {
    if (this.loadKind != 0) {
      try {
        return FontLoader.loadFontFamily(familyName, context, request, style);
      } catch (Throwable t) {
        return new FontResult(-3);
      }
    }
    return FontLoader.loadFontFamily(familyName, context, request, style);
  }

  @Override
  public Object call() {
    if (this.loadKind != 0) {
      return load();
    }
    return load();
  }
}
