// Branches cut out of app/cache/ActionRunnable.kt (first commit), kept verbatim; nothing compiles this
// folder. Nothing in the tree constructs ActionRunnable with these kinds (only 0 and 3 are built).
// They are decompiled library runnables merged into the class: kind 1 is emoji2's
// FontRequestEmojiCompatConfig loader, 5 compose-material's RippleHostView reset, 6 compose-ui's
// TextInputServiceAndroid restart, 8 ProcessLifecycleOwner's delayed pause/stop dispatch,
// 9 ComponentActivity's invalidateMenu, 10 a frame-callback holder, else androidx DeferredAction.
// The else branch was the when's default; kind 3 (VoIP state) and 7 (soft input) stay.

import app.bundle.TraceState
import app.data.repo.CallHelper
import app.emoji.EmojiMetadata
import app.font.TypefaceBuilder
import app.mmap.MappedFonts
import app.tasks.FriendRequest
import app.ui.DeferredAction
import app.ui.FrameTaskHolder
import app.ui.MenuHostActivity
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.I_2
import androidx.lifecycle.t_2
import java.nio.MappedByteBuffer

            1 -> {
                val req = payload as FriendRequest

                // Without a callback there is nobody to deliver to, so the fetch is skipped.
                synchronized(req.lock) {
                    if (req.callback == null) {
                        return
                    }
                }

                try {
                    val result = req.fetchRequest()
                    if (result.resultCode == 2) {
                        // Acquires and releases the lock, waiting for any current holder. The
                        // non-zero check below still throws.
                        synchronized(req.lock) {}
                    }
                    if (result.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${result.resultCode})")
                    }

                    val metadataRepo: EmojiMetadata
                    // Each catch closes the section it is inside and rethrows, so begin and end
                    // stay paired on every path. Success ends two sections; a failure ends only
                    // those already opened.
                    try {
                        TraceState.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceBuilder.impl.build(req.context, arrayOf(result))

                        val buffer: MappedByteBuffer? = MappedFonts.map(req.context, result.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        try {
                            TraceState.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = EmojiMetadata(typeface, MappedFonts.readMetadata(buffer))
                        } catch (e1: Throwable) {
                            TraceState.endSection()
                            throw e1
                        }
                        TraceState.endSection()
                    } catch (e1: Throwable) {
                        TraceState.endSection()
                        throw e1
                    }
                    TraceState.endSection()

                    // The callback is re-read under the lock. If it was cleared meanwhile, the
                    // result is dropped. finish runs on both paths.
                    synchronized(req.lock) {
                        val resolver = req.callback
                        if (resolver != null) {
                            resolver.onRequest(metadataRepo)
                        }
                    }

                    req.finish()
                } catch (e: Throwable) {
                    synchronized(req.lock) {
                        val resolver = req.callback
                        if (resolver != null) {
                            resolver.onFailure(e)
                        }
                    }
                    req.finish()
                }
            }

            5 -> {
                RippleHostView.a(payload as RippleHostView)
            }
            6 -> {
                TextInputServiceAndroid.a(payload as TextInputServiceAndroid)
            }

            8 -> {
                val owner = payload as I_2
                val registry = owner.f
                // Pause is dispatched when b is 0. Stop also needs a at 0 and c set, and the pause
                // step sets c.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(t_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(t_2.ON_STOP)
                    owner.d = true
                }
            }
            9 -> {
                val activity = payload as MenuHostActivity
                activity.invalidateOptionsMenu()
            }
            10 -> {
                val pendingTask = (payload as FrameTaskHolder).pendingTask
                if (pendingTask != null) {
                    // The task runs once and is then cleared. If run throws, it stays set.
                    pendingTask.run()
                    payload.pendingTask = null
                }
            }
            else -> {
                DeferredAction.execute(payload as DeferredAction)
            }
