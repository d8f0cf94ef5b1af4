/*
 * Stores the full argument set for either ListPill or PillRow and replays that call when invoked
 * with a Composer. The primary constructor is private, so kind is fixed by whichever secondary
 * constructor is used, and invoke branches on it. Both targets take two changed masks plus a
 * defaults mask, all captured at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction

// Restart lambda shared by ListPill (kind 0) and PillRow (kind 1)
class ComponentLambda private constructor(private val kind: Int, private val text: String, private val onClick: VoidAction?, private val content: ComposableFunction2, private val modifier: Modifier, private val secondaryAction: VoidAction?, private val compactText: String, private val leadingIcon: ComposableFunction2?, private val trailingIcon: ComposableFunction2?, private val supportingContent: ComposableFunction2?, private val colorA: Long, private val colorB: Long, private val colorC: Long, private val contentPadding: PaddingValues, private val changedFlags: Int, private val changedFlags1: Int, private val defaultFlags: Int) : ComposableFunction2 {
    /**
     * Builds kind 0 for ListPill, where content comes third and must be a ComposableLambda; that
     * third position is what tells the two overloads apart.
     */
    constructor(text: String, onClick: VoidAction?, content: ComposableLambda, modifier: Modifier, secondaryAction: VoidAction?, compactText: String, leadingIcon: ComposableFunction2?, trailingIcon: ComposableFunction2?, supportingContent: ComposableFunction2?, colorA: Long, colorB: Long, colorC: Long, contentPadding: PaddingValues, changedFlags: Int, changedFlags1: Int, defaultFlags: Int) : this(0, text, onClick, content, modifier, secondaryAction, compactText, leadingIcon, trailingIcon, supportingContent, colorA, colorB, colorC, contentPadding, changedFlags, changedFlags1, defaultFlags)
    /**
     * Builds kind 1 for PillRow, whose order puts modifier, secondaryAction and compactText before
     * content, which here is a plain ComposableFunction2.
     */
    constructor(text: String, onClick: VoidAction?, modifier: Modifier, secondaryAction: VoidAction?, compactText: String, content: ComposableFunction2, leadingIcon: ComposableFunction2?, trailingIcon: ComposableFunction2?, supportingContent: ComposableFunction2?, colorA: Long, colorB: Long, colorC: Long, contentPadding: PaddingValues, changedFlags: Int, changedFlags1: Int, defaultFlags: Int) : this(1, text, onClick, content, modifier, secondaryAction, compactText, leadingIcon, trailingIcon, supportingContent, colorA, colorB, colorC, contentPadding, changedFlags, changedFlags1, defaultFlags)
    /**
     * The cast to ComposableLambda holds because kind 0 is only set by the constructor that takes
     * a ComposableLambda. Only the first mask gets its lowest bit set; the second only passes
     * through updateChangedFlags, defaultFlags goes through unchanged, and the changed argument is
     * ignored.
     */
    override fun invoke(composer: Composer?, changed: Int) { if (kind == 0) ListPill(text, onClick, content as ComposableLambda, modifier, secondaryAction, compactText, leadingIcon, trailingIcon, supportingContent, colorA, colorB, colorC, contentPadding, composer!!, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags) else PillRow(text, onClick, modifier, secondaryAction, compactText, content, leadingIcon, trailingIcon, supportingContent, colorA, colorB, colorC, contentPadding, composer!!, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags) }
}
