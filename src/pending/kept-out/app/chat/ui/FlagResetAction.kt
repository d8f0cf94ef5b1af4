/*
 * Maps an integer kind to one fixed write on a single Compose state, either directly or through a
 * MainScreenContent setter. One class can therefore serve many callbacks.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState

class FlagResetAction(
    private val flag: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        // Kinds outside 0..28, negatives included, fall to the else branch and act like kind 5.
        when (kind) {
        // Several kinds share an effect. 19 and 21 both call setMutedFlag true, 4 and 24
        // setVisibleFlag false, 8 and 22 setPinnedFlag false, and 20 and 28 setExpandedFlag true.
        24 -> MainScreenContent.setVisibleFlag(flag, false)
        23 -> MainScreenContent.setMutedFlag(flag, false)
        22 -> MainScreenContent.setPinnedFlag(flag, false)
        21 -> MainScreenContent.setMutedFlag(flag, true)
        20 -> MainScreenContent.setExpandedFlag(flag, true)
        19 -> MainScreenContent.setMutedFlag(flag, true)
        // Direct writes: 13, 15, 18 and 27 store true; 1, 2, 6, 12, 14 and 26 store false; 0, 3,
        // 9, 10, 11 and 25 store null.
        18 -> {
            flag.value = true
        }
        17 -> MainScreenContent.setVisibleFlag(flag, true)
        16 -> MainScreenContent.setPinnedFlag(flag, true)
        15 -> {
            flag.value = true
        }
        14 -> {
            flag.value = false
        }
        13 -> {
            flag.value = true
        }
        12 -> {
            flag.value = false
        }
        11 -> {
            flag.value = null
        }
        10 -> {
            flag.value = null
        }
        9 -> {
            flag.value = null
        }
        8 -> MainScreenContent.setPinnedFlag(flag, false)
        7 -> MainScreenContent.setMutedFlag(flag, false)
        6 -> flag.value = false
        5 -> MainScreenContent.setExpandedFlag(flag, false)
        4 -> MainScreenContent.setVisibleFlag(flag, false)
        3 -> flag.value = null
        2 -> flag.value = false
        1 -> flag.value = false
        28 -> MainScreenContent.setExpandedFlag(flag, true)
        27 -> {
            flag.value = true
        }
        26 -> {
            flag.value = false
        }
        25 -> {
            flag.value = null
        }
        0 -> flag.value = null
        else -> MainScreenContent.setExpandedFlag(flag, false)
        }
    }
}
