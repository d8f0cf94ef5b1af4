@file:JvmName("ComposeUnits")

package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * Java-callable forms of the Compose value-class operations that ComposeUtils (Java) uses: their
 * compiled names (height-3ABfNKs, Dp.box-impl, Dp.toString-impl, Updater.set-impl) can't be
 * written in Java. A Dp is passed as its Float value in dp.
 */

/** [modifier] with the height [height] dp. */
fun heightDp(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** [value] dp as a boxed [Dp]. */
fun boxDp(value: Float): Dp = value.dp

/** The text form of [value] dp, with its unit suffix. */
fun dpToString(value: Float): String = value.dp.toString()

/** Sets [value] on the node being composed through [block] (Updater.set). */
fun <T, V> setOnNode(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}
