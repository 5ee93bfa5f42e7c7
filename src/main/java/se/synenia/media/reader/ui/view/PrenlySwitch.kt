/*
 * Wraps the Material3 Switch so that its checked state uses the prenly theme colors, forwarding
 * every other argument unchanged.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.synenia.media.reader.ui.theme.prenlyColors

@Composable
fun PrenlySwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    interactionSource: MutableInteractionSource? = null
) {
    val prenlyColors = MaterialTheme.prenlyColors
    // Only the checked thumb and track change, as in PrenlyButton: the thumb takes the button text
    // color and the track the button background. Unchecked and disabled colors, and any null theme
    // color, fall back to the caller's colors, so a theme without a button text color leaves the
    // thumb at colors.checkedThumbColor.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = thumbContent,
        enabled = enabled,
        colors = colors.copy(
            checkedThumbColor = prenlyColors.buttonsTextColor ?: colors.checkedThumbColor,
            checkedTrackColor = prenlyColors.buttonsBackgroundColor ?: colors.checkedTrackColor,
        ),
        interactionSource = interactionSource
    )
}
