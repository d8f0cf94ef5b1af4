/*
 * Fixed-result no-argument callbacks selected by kind; of the four shared instances, only TWO_ARG
 * returns true and the rest return Unit.
 */
package app.ui.components

/**
 * 返回固定值的无参回调：kind 为 2 时返回 true，其余返回 Unit。
 */
class ConstantLambda(
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            2 -> true
            else -> Unit
        }

    companion object {
        val ZERO_ARG = ConstantLambda(0)
        val ONE_ARG = ConstantLambda(1)
        val TWO_ARG = ConstantLambda(2)
        val THREE_ARG = ConstantLambda(3)
    }
}
