// Cut out of app/ui/components/SignFlipLambda.kt (kept verbatim): its kind 0 branch, a
// DisposableEffect marker registration merged into the class. Every caller builds SignFlipLambda with
// kinds 1 to 6 as the offset lambda of slideIn/OutHorizontally (ChatTransitionLambdas, the kept-out
// ChatPreviewLambda), and FloatingCardRegistry, RegistryEntries and EffectHandle exist in no form
// in the tree.
package app.ui.components

/** Either registers a marker for a DisposableEffect or flips the sign of an Int depending on [negate]. */
    @JvmField val kind: Int,         // 0 = DisposableEffect registration
            // p1 is ignored here. The marker is registered only when negate is true, but an
            // EffectHandle for it is always returned.
            0 -> {
                val marker = Any()
                if (negate) FloatingCardRegistry.register(marker, RegistryEntries.DEFAULT)
                EffectHandle(marker, 0)
            }
