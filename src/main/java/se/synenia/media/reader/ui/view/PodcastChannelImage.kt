/*
 * Draws podcast artwork as two colored circles stacked behind an image from imageUrl, all the same
 * size, in a box filling the available space. The box draws its children in call order, so the
 * first-layer circle is lowest and the image is on top.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import se.synenia.media.reader.R

@Composable
fun PodcastChannelImage(
    modifier: Modifier = Modifier,
    firstLayerColor: Color = colorResource(R.color.podcastImageFirstLayer),
    secondLayerColor: Color = colorResource(R.color.podcastImageSecondLayer),
    padding: Dp = 8.dp,
    imageUrl: String,
) = BoxWithConstraints(
    modifier = modifier.fillMaxSize()
) {
    // Each layer is shrunk by the padding and placed along the diagonal so the layers peek out behind the image.
    val maxSize = maxWidth - padding
    // Only maxWidth sets the size: with a 100dp wide box and 8dp padding every layer is 92dp,
    // offset horizontally by 8dp here, 4dp for the centered circle and 0 for the image.
    Box(
        modifier = Modifier
            .background(color = firstLayerColor, shape = CircleShape)
            .size(maxSize)
            .align(Alignment.BottomEnd)
    )
    Box(
        modifier = Modifier
            .background(color = secondLayerColor, shape = CircleShape)
            .size(maxSize)
            .align(Alignment.Center)
    )
    // The same bundled drawable shows while loading and on failure.
    TalkImage(
        imageUrl = imageUrl,
        modifier = Modifier
            .size(maxSize)
            .align(Alignment.TopStart),
        contentDescription = null,
        placeholderImage = ImageResource(R.drawable.podcast_image),
        errorImage = ImageResource(R.drawable.podcast_image)
    )
}
