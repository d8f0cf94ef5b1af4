package advertiseid

import java.security.SecureRandom

/**
 * The id an encounter presenter advertises over Bluetooth LE and sends, as hex, in its shake
 * requests. The advertised manufacturer data must be exactly 20 bytes, so the id is 20 random
 * bytes; the presenter makes it once (lazily) and keeps it for its lifetime.
 */
object AdvertiseIdProvider {
    @JvmField
    val generator: () -> ByteArray = {
        val id = ByteArray(20)
        SecureRandom().nextBytes(id)
        id
    }
}
