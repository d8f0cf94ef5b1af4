/*
 * Supplies one item for the login screen's scaling lazy list, contributing nothing but 24 dp of
 * empty vertical space between the items around it.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

/**
 * Login screen list item adding vertical space.
 */
object LoginSingletonLambda {

    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Spacer(Modifier.height(24.dp))
    }
}
