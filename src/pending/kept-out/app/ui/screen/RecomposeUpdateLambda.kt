/*
 * Calls one of three composables again with the flags from its first call, picked by kind: 0 calls
 * showOverlay, 1 calls wearAppTheme, and any other value calls MembersCard. Each call gets content
 * cast to the type it takes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.util.AppHelpers

class RecomposeUpdateLambda(
    val content: Any,
    val changedFlags: Int,
    val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i2: Int) {
          if (kind == 0) {
              // OR-ing 1 sets the lowest flag bit before updateChangedFlags. For example,
              // changedFlags 6 becomes 7, which forces the call to run rather than skip.
              val updatedFlags = updateChangedFlags(changedFlags or 1)
              MainContainerScreen.showOverlay(content as ComposableLambda, composer, updatedFlags)
          } else {
              if (kind == 1) {
                  val updatedFlags2 = updateChangedFlags(changedFlags or 1)
                  AppHelpers.wearAppTheme(content as ComposableLambda, composer, updatedFlags2)
              } else {
                  val updatedFlags3 = updateChangedFlags(changedFlags or 1)
                  GroupInfoDisplay.MembersCard(content as List<*>, composer, updatedFlags3)
              }
          }
    }
}
