package app.ui.components

/**
 * Offset lambda of slideIn/OutHorizontally: flips the sign of the width depending on [negate] and
 * [kind]. (Kind 0, a DisposableEffect marker registration merged into this class, is built by no
 * caller; it stands verbatim in src/pending/kept-out/app/ui/components/SignFlipLambdaDeadKinds.kt.)
 */
class SignFlipLambda(
    @JvmField val negate: Boolean,
    @JvmField val kind: Int,
) : (Int) -> Int {

    override fun invoke(p1: Int): Int =
        when (kind) {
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
