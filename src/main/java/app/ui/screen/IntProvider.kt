/*
 * A function object that always returns the Int it was built with.
 */
package app.ui.screen

private class IntProvider(val value: Int) : () -> Int {
    override fun invoke(): Int = value
}
