/*
 * Returns one of three ProviderSource values by kind: 0 and 3 give the first, 1 and 4 the second,
 * and 2 or any other kind the third.
 */
package app.chat.ui

import app.provider.ProviderSource

class ProviderAction(
    private val provider: ProviderSource,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> provider.getFirst()
            1 -> provider.getSecond()
            2 -> provider.getThird()
            3 -> provider.getFirst()
            4 -> provider.getSecond()
            else -> provider.getThird()
        }
    }
}
