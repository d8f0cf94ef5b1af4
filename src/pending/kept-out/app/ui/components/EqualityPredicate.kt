package app.ui.components

/** True when the listener's `kind` is the same instance as [kind]. */
internal class EqualityPredicate(private val kind: Any, private val predicate: Int) :
  (ScrollListener) -> Boolean {

  /**
   * Identity comparison: an equal but distinct `kind` object does not match.
   */
  override fun invoke(p1: ScrollListener): Boolean = p1.kind === kind
}
