/*
 * A shared no-argument function that always returns null.
 */
package app.misc

object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
