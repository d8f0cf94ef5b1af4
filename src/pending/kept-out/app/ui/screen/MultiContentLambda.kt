/*
 * One lambda class serves four slots, chosen by kind. Kind 0 shows GroupInfoDisplay.MembersCard
 * for a List. Kind 1 shows a CountBadge with a ConversationItem's unreadCount. Kind 2 shows an
 * overlay through MainContainerScreen.showOverlay, wrapping a ComposableLambda in
 * ContentThemeWrapper. Any other value shows a RecordStatusPill for a String. The untyped data
 * field is cast per kind, so callers must pair each kind with its matching data type.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.components.Md3eComponentsKt
import com.brinorex.wxkids.data.model.ConversationItem

/**
 * The cast happens only in invoke. A data value of the wrong type for its kind therefore fails
 * when the slot is composed, with ClassCastException.
 */
class MultiContentLambda(
    val data: Any,
    val kind: Int) : (Any?, Composer, Int) -> Unit {
  override fun invoke(
      scope: Any?,
      composer: Composer,
      changed: Int
  ) {
      when (this.kind) {
          0x0 -> {
              // Kind 0 and the default branch skip when flags masked with 81 equal 16 and the
              // composer is skipping. Kinds 1 and 2 have no such check and always run their body.
              if ((changed and 81) == 16 && composer.skipping) {
                  composer.skipToGroupEnd()
              } else {
                  if (isTraceInProgress()) {
                      traceEventStart(-2080043231, changed, -1,
                          "com.brinorex.wxkids.ui.screen.ChatDetailScreen.<anonymous>.<anonymous>.<anonymous> (ChatDetailScreen.kt:189)")
                  }
                  GroupInfoDisplay.MembersCard(data as List<*>, composer, 8)
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              }
          }

          0x1 -> {
              if (isTraceInProgress()) {
                  traceEventStart(2144219260, changed, -1,
                      "com.brinorex.wxkids.ui.screen.ConversationPillCard.<anonymous>.<anonymous>.<anonymous> (ConversationScreen.kt:458)")
              }
              Md3eComponentsKt.CountBadge((data as ConversationItem).unreadCount, null, 0L, composer, 0)
              if (isTraceInProgress()) {
                  traceEventEnd()
              }
          }

          // composableLambda ties the ContentThemeWrapper to this composer under a fixed key
          // before showOverlay receives it.
          0x2 -> {
              if (isTraceInProgress()) {
                  traceEventStart(-623646448, changed, -1,
                      "com.brinorex.wxkids.ui.screen.MainOverlayLayer.<anonymous>.<anonymous> (MainContainerScreen.kt:132)")
              }
              MainContainerScreen.showOverlay(
                  composableLambda(composer, 1118571234, true, ContentThemeWrapper(data as ComposableLambda, 0)),
                  composer,
                  6)
              if (isTraceInProgress()) {
                  traceEventEnd()
              }
          }

          else -> {
              if ((changed and 81) == 16 && composer.skipping) {
                  composer.skipToGroupEnd()
              } else {
                  if (isTraceInProgress()) {
                      traceEventStart(-972663740, changed, -1,
                          "com.brinorex.wxkids.ui.screen.SharedChatRecordScreen.<anonymous>.<anonymous>.<anonymous> (SharedChatRecordScreen.kt:88)")
                  }
                  // Any kind other than 0, 1 or 2 lands here, so such a kind must come with a
                  // String.
                  SharedChatRecordScreens.RecordStatusPill(data as String, true, composer, 48, 0)
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              }
          }
      }
  }
}
