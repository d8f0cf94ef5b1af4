package androidx.lifecycle

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * View tree lookups selected by [a]: the parent view, or an owner stored as a view tag.
 */
class j0(arity: Int, @JvmField val a: Int) : Lambda<Any?>(arity), (View) -> Any? {

    /**
     * Selectors 0 and 2 both return the parent view; a parent that is not a View, or a tag of
     * another type, gives null.
     */
    override fun invoke(view: View): Any? = when (a) {
        0 -> view.parent as? View
        1 -> view.getTag(2131034258) as? A_2
        2 -> view.parent as? View
        else -> view.getTag(2131034261) as? i0_2
    }

    companion object {
        @JvmField
        val b = j0(1, 0)

        @JvmField
        val c = j0(1, 1)

        @JvmField
        val d = j0(1, 2)

        @JvmField
        val e = j0(1, 3)
    }
}
