// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.sightutil.MMSightUtil. Named time stamps (ms) of the capture flow, e.g. TIME_RECODER_2_PLAY.
package app.sightutil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MMSightUtil {
    public static final Map<String, Long> timeMap = new ConcurrentHashMap<>();

    private MMSightUtil() {
    }
}
