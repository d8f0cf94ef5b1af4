package app.ui.components

/**
 * Constant actions: kind 2 returns true, all others return Unit.
 */
class ConstantResultAction(private val kind: Int) : () -> Any {
    override fun invoke() = when (kind) {
        2 -> true
        else -> Unit
    }

    /**
     * These are shared instances. Kinds 0, 1 and 3 all return Unit.
     */
    companion object {
        val emptyAction = ConstantResultAction(0)
        val emptyActionAlt = ConstantResultAction(1)
        val alwaysTrue = ConstantResultAction(2)
        val emptyActionThird = ConstantResultAction(3)
    }
}
