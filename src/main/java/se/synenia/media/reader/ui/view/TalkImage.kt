/*
 * Shows an image fetched from a URL with Coil's AsyncImage, drawing one drawable resource as
 * placeholder while loading and another on error; ImageResource only wraps a resource id.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

class ImageResource(val id: Int)

@Composable
fun TalkImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String?,
    placeholderImage: ImageResource,
    errorImage: ImageResource,
) = AsyncImage(
    model = imageUrl,
    contentDescription = contentDescription,
    modifier = modifier,
    placeholder = painterResource(placeholderImage.id),
    error = painterResource(errorImage.id),
)
