/*
 * Renders one of thirty icon composables, chosen by caseId when the lambda is built. Every call
 * passes the same stored color and modifier unchanged. The object is a composable lambda with no
 * parameters, so a caller can hand it on as a content slot. The chosen icon is fixed per instance,
 * since caseId never changes after construction.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * color is a Long and goes to the icon functions as it is, without conversion.
 */
class MembersListLambda(
    private val changedFlags: Int,
    private val caseId: Int,
    private val color: Long,
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Values 0 through 28 each map to the icon with the same number. Any other value, whether
        // negative or above 28, falls to icon29; for example caseId 35 draws icon29.
        when (caseId) {
            0 -> IconComposables.icon0(color, modifier)
            1 -> IconComposables.icon1(color, modifier)
            2 -> IconComposables.icon2(color, modifier)
            3 -> IconComposables.icon3(color, modifier)
            4 -> IconComposables.icon4(color, modifier)
            5 -> IconComposables.icon5(color, modifier)
            6 -> IconComposables.icon6(color, modifier)
            7 -> IconComposables.icon7(color, modifier)
            8 -> IconComposables.icon8(color, modifier)
            9 -> IconComposables.icon9(color, modifier)
            10 -> IconComposables.icon10(color, modifier)
            11 -> IconComposables.icon11(color, modifier)
            12 -> IconComposables.icon12(color, modifier)
            13 -> IconComposables.icon13(color, modifier)
            14 -> IconComposables.icon14(color, modifier)
            15 -> IconComposables.icon15(color, modifier)
            16 -> IconComposables.icon16(color, modifier)
            17 -> IconComposables.icon17(color, modifier)
            18 -> IconComposables.icon18(color, modifier)
            19 -> IconComposables.icon19(color, modifier)
            20 -> IconComposables.icon20(color, modifier)
            21 -> IconComposables.icon21(color, modifier)
            22 -> IconComposables.icon22(color, modifier)
            23 -> IconComposables.icon23(color, modifier)
            24 -> IconComposables.icon24(color, modifier)
            25 -> IconComposables.icon25(color, modifier)
            26 -> IconComposables.icon26(color, modifier)
            27 -> IconComposables.icon27(color, modifier)
            28 -> IconComposables.icon28(color, modifier)
            else -> IconComposables.icon29(color, modifier)
        }
    }
}
