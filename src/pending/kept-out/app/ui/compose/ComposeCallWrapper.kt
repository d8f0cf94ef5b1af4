/*
 * Stores the arguments for either a settings toggle row or a labeled action row and repeats the
 * matching call when the composer restarts it. Each constructor sets variant together with the
 * types it stores in content and extra, and invoke relies on that pairing for its casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restarts one of two composables; the constructor used selects which one. */
class ComposeCallWrapper : Function2<Composer, Int, Unit> {
    private val variant: Int
    private val label: String
    /**
     * Holds a ComposableLambda when variant is 0 and a Function0 when variant is 1.
     */
    private val content: Function<*>
    private val enabled: Boolean
    /**
     * Holds the toggle callback when variant is 0 and the Modifier when variant is 1.
     */
    private val extra: Any
    private val changed: Int

    constructor(label: String, content: ComposableLambda, enabled: Boolean, onToggle: Function1<*, *>, changed: Int) {
        variant = 0
        this.label = label
        this.content = content
        this.enabled = enabled
        extra = onToggle
        this.changed = changed
    }

    constructor(label: String, enabled: Boolean, onClick: Function0<*>, modifier: Modifier, changed: Int) {
        variant = 1
        this.label = label
        this.enabled = enabled
        content = onClick
        extra = modifier
        this.changed = changed
    }

    /**
     * Both branches ignore changedFlags and pass the captured flags with bit 0 set.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> SettingToggleRow(
                label,
                content as ComposableLambda,
                enabled,
                extra as Function1<*, *>,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> LabeledActionRow(
                label,
                enabled,
                content as Function0<*>,
                extra as Modifier,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
