// Code cut out of app/chat/ui/ChatCallbacks.kt (first commit), kept verbatim; nothing compiles
// this folder. Kind 1 is compiler-shaped (it takes a Composer and the $changed flags) and draws the
// quoted-message bar through ChatComposables.QuotedMessageBar, which exists in no form; no built
// file constructs ChatCallbacks with kind 1. Kinds 0 (the pat) and the fallback (the account
// details' message button, MainContainerContent) stay.

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.compose.ChatComposables

// invoke(), branch of the when:
            1 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                // When the changed bits report no parameter change and the composer allows
                // skipping, the whole body is skipped.
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -259583289,
                            changed,
                            -1,
                            "com.brinorex.wxkids.ui.screen.MainContainerScreen.<anonymous>.<anonymous> (MainContainerScreen.kt:314)",
                        )
                    }
                    composer.startReplaceableGroup(-1187362852)
                    // The dismiss lambda is stored in the composition on first run and reused on
                    // later recompositions. It clears state.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss == Composer.Empty) {
                        onDismiss = {
                            (state as MutableState<Any?>).value = null
                        }
                        composer.updateRememberedValue(onDismiss)
                    }
                    composer.endReplaceableGroup()
                    ChatComposables.QuotedMessageBar(
                        6,
                        onDismiss as Function0<Unit>,
                        target as Function0<Unit>,
                        composer,
                        null
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
