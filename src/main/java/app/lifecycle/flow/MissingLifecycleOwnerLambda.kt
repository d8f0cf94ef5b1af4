/*
 * Every invocation throws IllegalStateException reporting that LocalLifecycleOwner is absent.
 */
package app.lifecycle.flow

private object MissingLifecycleOwnerLambda : Function0<Any?> {
    override fun invoke(): Any? {
        throw IllegalStateException(
            "CompositionLocal LocalLifecycleOwner not present"
        )
    }
}
