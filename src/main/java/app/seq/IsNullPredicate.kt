/*
 * Function object that answers true only for a null argument.
 */
package app.seq

object IsNullPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value == null
}
