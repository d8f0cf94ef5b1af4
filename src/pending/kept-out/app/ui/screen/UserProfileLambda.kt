/*
 * Repeats either profileCard or ProfileScreen with stored arguments, chosen by the constructor
 * used. The title and subtitle constructor sets mode 0 and calls profileCard, and the UserInfo
 * constructor sets mode 1 and calls ProfileScreen. subject and extra change type with the mode,
 * and invoke casts them back. In mode 0 it also casts firstAction and secondAction to the click
 * action types. The changed argument is ignored, and the stored flags get their lowest bit set
 * before updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.PrimaryClickAction
import app.ui.SecondaryClickAction
import com.brinorex.wxkids.data.model.UserInfo
import kotlin.jvm.internal.Lambda

internal class UserProfileLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    private val mode: Int
    private val subject: Any?
    private val firstAction: () -> Unit
    private val secondAction: () -> Unit
    private val thirdAction: () -> Unit
    private val extra: Any?
    private val onValueChange: (Any?) -> Unit
    private val modifier: Modifier
    private val changedFlags: Int

    constructor(
        info: UserInfo,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        onValueChange: (Any?) -> Unit,
        modifier: Modifier,
        changedFlags: Int,
    ) : super(2) {
        // subject holds the UserInfo and extra holds the fourth callback, which ProfileScreen
        // receives after thirdAction.
        mode = 1
        subject = info
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.thirdAction = thirdAction
        extra = fourthAction
        this.onValueChange = onValueChange
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    constructor(
        title: String,
        subtitle: String,
        primaryAction: PrimaryClickAction,
        secondaryAction: SecondaryClickAction,
        thirdAction: () -> Unit,
        onValueChange: (Any?) -> Unit,
        modifier: Modifier,
        changedFlags: Int,
    ) : super(2) {
        // subject holds the title and extra holds the subtitle. firstAction and secondAction keep
        // the PrimaryClickAction and SecondaryClickAction objects, so the casts in invoke succeed.
        mode = 0
        subject = title
        extra = subtitle
        firstAction = primaryAction
        secondAction = secondaryAction
        this.thirdAction = thirdAction
        this.onValueChange = onValueChange
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                profileCard(
                    subject as String, extra as String,
                    firstAction as PrimaryClickAction, secondAction as SecondaryClickAction,
                    thirdAction, onValueChange, modifier,
                    composer, updatedFlags,
                )
            }
            else -> {
                // Any mode other than 0 lands here, which with these constructors means only mode
                // 1.
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                ProfileScreen(
                    subject as UserInfo, firstAction,
                    secondAction, thirdAction,
                    extra as () -> Unit, onValueChange, modifier,
                    composer, updatedFlags,
                )
            }
        }
    }
}
