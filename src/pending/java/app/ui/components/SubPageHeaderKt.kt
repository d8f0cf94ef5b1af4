package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.kernel.functions.VoidAction

/**
 * Only forwards to PageHeader, passing title, onBack and modifier unchanged.
 */
@Composable fun SubPageHeader(title: String, onBack: VoidAction, modifier: Modifier = Modifier) = PageHeader(title, onBack, modifier)
