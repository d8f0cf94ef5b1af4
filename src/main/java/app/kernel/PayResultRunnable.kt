package app.kernel

/** Tells the listeners the result of a payment made with the pay code. */
class PayResultRunnable(
    private val message: String,
    private val fee: Int,
    private val success: Boolean
) : Runnable {
    override fun run() {
        for (l in AlitaKernel.listeners) l.onResult(message, fee, success)
    }
}
