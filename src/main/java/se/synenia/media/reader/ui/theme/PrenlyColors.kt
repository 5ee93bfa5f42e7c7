/*
 * Provides optional button background and text colours through a static composition local, read
 * from MaterialTheme during composition; by default both colours are null.
 */
package se.synenia.media.reader.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class PrenlyColors(
    val buttonsBackgroundColor: Color? = null,
    val buttonsTextColor: Color? = null,
)

val LocalPrenlyColors = staticCompositionLocalOf { PrenlyColors() }

val MaterialTheme.prenlyColors: PrenlyColors
    @Composable
    get() = LocalPrenlyColors.current
