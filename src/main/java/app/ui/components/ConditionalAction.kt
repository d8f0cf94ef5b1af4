package app.ui.components

class ConditionalAction(
    private val inverted: Boolean,
    private val action: () -> Unit,
    private val kind: Int
) : () -> Unit {
    // Kinds 0 to 2 run the action when the flag is off, any other kind when it is on.
    override fun invoke() {
        // Each call runs the action at most once; a flag that doesn't match makes it do nothing.
        when (kind) {
            0 -> { if (!inverted) action.invoke() }
            1 -> { if (!inverted) action.invoke() }
            2 -> { if (!inverted) action.invoke() }
            else -> { if (inverted) action.invoke() }
        }
    }
}
