package app.ui.components

import kotlin.jvm.internal.Lambda

/** Either registers a marker for a DisposableEffect or flips the sign of an Int depending on [negate]. */
class SignFlipLambda(
    @JvmField val negate: Boolean,
    @JvmField val kind: Int,         // 0 = DisposableEffect registration
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // p1 is ignored here. The marker is registered only when negate is true, but an
            // EffectHandle for it is always returned.
            0 -> {
                val marker = Any()
                if (negate) FloatingCardRegistry.register(marker, RegistryEntries.DEFAULT)
                EffectHandle(marker, 0)
            }
            1 -> {
                // Odd kinds give n when negate is true and -n otherwise; even kinds and else do
                // the reverse. Kind 1 with negate false maps 5 to -5. -Int.MIN_VALUE stays
                // Int.MIN_VALUE.
                val n = (p1 as Number).toInt()
                if (negate) n else -n
            }
            2 -> {
                val n = (p1 as Number).toInt()
                if (negate) -n else n
            }
            3 -> {
                val n = (p1 as Number).toInt()
                if (negate) n else -n
            }
            4 -> {
                val n = (p1 as Number).toInt()
                if (negate) -n else n
            }
            5 -> {
                val n = (p1 as Number).toInt()
                if (negate) n else -n
            }
            else -> {
                val n = (p1 as Number).toInt()
                if (negate) -n else n
            }
        }
}
