/*
 * Resolves a file name to a MIME type by its extension. The small built-in table is tried first
 * with the lower-cased extension, then the platform MimeTypeMap with the extension as written, and
 * last a fixed audio type for a bare mp3.
 */
package media.mime;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MimeTypes {
    public static final Map mimeTypes;

    static {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Pair("silk", "audio/silk"));
        arrayList.add(new Pair("jpg", "image/jpeg"));
        arrayList.add(new Pair("json", "application/json"));
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            hashMap.put((String) pair.first, (String) pair.second);
            hashMap2.put((String) pair.second, (String) pair.first);
        }
        mimeTypes = Collections.unmodifiableMap(hashMap);
    }

    public static String getMimeType(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            str2 = null;
        } else {
            // 46 is the code of '.', so the extension is whatever follows the last dot; a name
            // without a dot, or one ending in a dot such as notes., yields null.
            int lastIndexOf = str.lastIndexOf(46);
            if (lastIndexOf < 0 || lastIndexOf >= str.length() - 1) {
                str2 = null;
            } else {
                str2 = str.substring(lastIndexOf + 1);
            }
        }
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        String lowerCase = str2.toLowerCase();
        String str3 = (String) mimeTypes.get(lowerCase);
        if (TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str2)) {
            str3 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str2);
        }
        // Only when the extension is exactly mp3 and both lookups found nothing does it fall back
        // to audio/mpeg.
        return (!"mp3".equals(str2) || !TextUtils.isEmpty(str3)) ? str3 : "audio/mpeg";
    }
}
