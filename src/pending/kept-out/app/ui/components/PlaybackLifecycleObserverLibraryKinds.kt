// Cut out of app/ui/components/PlaybackLifecycleObserver.kt (kept verbatim): its eventType 1 and
// default branches and the imports only they used. They are library lifecycle observers merged into
// the class: 1 a navigation back stack's host-lifecycle observer (app.results.ResultHandler with
// lifecycleState, root and entries), the default an image loader's started flag
// (app.avatar.AvatarCache.isStarted). Nothing constructs PlaybackLifecycleObserver with an eventType
// other than 0 (WatchVideoComponents' video player), and neither class exists in any form in the
// tree.
package app.ui.components

import app.avatar.AvatarCache
import app.results.ResultHandler

            1 -> {
                val handler = target as ResultHandler
                val targetState = event.targetState
                // The state is stored even with no root, while entries are pushed only once root
                // is set.
                handler.lifecycleState = targetState
                if (handler.root == null) {
                    return
                }
                handler.entries.forEach { resultData ->
                    resultData.hostState = targetState
                    resultData.updateState()
                }
                return
            }

            else -> {
                val avatarCache = target as AvatarCache
                // Only ON_START and ON_STOP change isStarted, and every other event is ignored.
                if (event != Lifecycle.Event.ON_START) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        avatarCache.isStarted = false
                        return
                    }
                    return
                }
                avatarCache.isStarted = true
                return
            }
