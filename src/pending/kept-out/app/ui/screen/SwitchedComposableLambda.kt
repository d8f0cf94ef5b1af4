/*
 * Repeats one of three row composables, chosen by the constructor that built the object: mode 0
 * calls detailRow, mode 1 calls actionRow and mode 2 calls valueActionRow. The fields first,
 * second and third hold different types in each mode, and invoke casts them back to match, so a
 * constructor and its branch must be changed together. Every branch ignores the changed argument
 * and sets the lowest bit of the stored flags before updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class SwitchedComposableLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    private val mode: Int
    private val number: Int
    private val flag: Boolean
    private val action: () -> Unit
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val changedFlags: Int

    constructor(
        sectionColor: String,
        desc: String,
        year: Int,
        isLeap: Boolean,
        lunar: String,
        onToggle: () -> Unit,
        flags: Int,
    ) : super(2) {
        // In this mode detailRow receives sectionColor, desc, year, isLeap, lunar and onToggle in
        // that order, through first, second, number, flag, third and action.
        mode = 0
        first = sectionColor
        second = desc
        number = year
        flag = isLeap
        third = lunar
        action = onToggle
        changedFlags = flags
    }

    constructor(
        flag: Boolean,
        number: Int,
        label: String,
        onClick: () -> Unit,
        leadingAction: LeadingClickAction,
        trailingAction: TrailingClickAction,
        flags: Int,
    ) : super(2) {
        // Mode 2 is handled by the else branch of invoke. Here first holds the label String and
        // second holds the LeadingClickAction.
        mode = 2
        this.flag = flag
        this.number = number
        first = label
        action = onClick
        second = leadingAction
        third = trailingAction
        changedFlags = flags
    }

    constructor(
        number: Int,
        flag: Boolean,
        onClick: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        trailingAction: TrailingClickAction,
        flags: Int,
    ) : super(2) {
        // In mode 1, first and second hold plain callbacks, so invoke casts them to () -> Unit
        // instead of String.
        mode = 1
        this.number = number
        this.flag = flag
        action = onClick
        first = secondAction
        second = thirdAction
        third = trailingAction
        changedFlags = flags
    }

    /**
     * Each cast succeeds only while every constructor keeps its own field layout for the mode it
     * sets. Moving a value to another field without updating the matching branch throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                detailRow(
                    first as String,
                    second as String,
                    number,
                    flag,
                    third as String,
                    action,
                    composer,
                    updatedFlags,
                )
            }

            1 -> {
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                actionRow(
                    number,
                    flag,
                    action,
                    first as () -> Unit,
                    second as () -> Unit,
                    third as TrailingClickAction,
                    composer,
                    updatedFlags,
                )
            }

            else -> {
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                valueActionRow(
                    flag,
                    number,
                    first as String,
                    action,
                    second as LeadingClickAction,
                    third as TrailingClickAction,
                    composer,
                    updatedFlags,
                )
            }
        }
    }
}
