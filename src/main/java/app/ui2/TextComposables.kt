package app.ui2

/** Text checks of the payment screens. */
object TextComposables {
    /** A payment code counts as valid once one has been received, i.e. it is not blank. */
    @JvmStatic
    fun isCodeValid(code: String?): Boolean = !code.isNullOrBlank()
}
