/*
 * Adapts a two-string callback into a no-argument one by binding both strings. Every variant,
 * including unknown ones, makes the same call with first and then second.
 */
package app.ui.compose

internal class StringPairInvoker(
    private val callback: (String, String) -> Unit,
    private val first: String,
    private val second: String,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> callback.invoke(first, second)
            1 -> callback.invoke(first, second)
            2 -> callback.invoke(first, second)
            3 -> callback.invoke(first, second)
            else -> callback.invoke(first, second)
        }
    }
}
