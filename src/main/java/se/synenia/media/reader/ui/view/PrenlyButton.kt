/*
 * Wraps the Material3 Button so that enabled buttons take their background and text colors from
 * the prenly theme colors. Every other argument is forwarded unchanged, and the caller's colors
 * serve as the fallback whenever a theme color is missing.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import se.synenia.media.reader.ui.theme.prenlyColors

@Composable
fun PrenlyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val prenlyColors = MaterialTheme.prenlyColors
    // Arguments before content are passed by position, so they must stay in Button's own parameter
    // order. Only the enabled colors are replaced, falling back to the caller's value when the
    // theme color is null, while disabled colors stay as passed.
    Button(
        onClick,
        modifier,
        enabled,
        shape,
        colors.copy(
            containerColor = prenlyColors.buttonsBackgroundColor ?: colors.containerColor,
            contentColor = prenlyColors.buttonsTextColor ?: colors.contentColor,
            disabledContainerColor = colors.disabledContainerColor,
            disabledContentColor = colors.disabledContentColor
        ),
        elevation,
        border,
        contentPadding,
        interactionSource,
        content = content
    )
}
