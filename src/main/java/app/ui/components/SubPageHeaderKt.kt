/*
 * Provides SubPageHeader, which passes its title, back handler and modifier straight to
 * PageHeader.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable fun SubPageHeader(title: String, onBack: () -> Unit, modifier: Modifier = Modifier) = PageHeader(title, onBack, modifier)
