package app.platform

/**
 * The Android API level, read once by reflection so that code also running on a plain JVM
 * gets null there instead of failing.
 */
object SdkVersionHolder {

    @JvmField
    val sdkVersion: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (t: Throwable) {
        null
    }
}
