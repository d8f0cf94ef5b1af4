/*
 * Passes a fixed boolean to a callback: unchanged for kind 0 and negated for every other kind.
 */
package app.ui.components

internal class BooleanCallbackAction(
    private val kind: Int,
    private val value: Boolean,
    private val callback: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callback?.invoke(value)
            else -> callback!!.invoke(!value)
        }
    }
}
