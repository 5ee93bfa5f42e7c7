/*
 * Robolectric tests for PrenlyButton, PrenlySwitch and PodcastChannelImage that render through a
 * compose rule, supply PrenlyColors via the composition local and check results by scanning pixels
 * drawn from the root view. The colours sit in snapshot state, so reassigning them mid-test
 * recomposes the provider. Image tests start a local HTTP server that returns a red PNG with a
 * chosen status, then wait until Coil has drawn the image or failed.
 */
package se.synenia.media.reader.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.ui.theme.LocalPrenlyColors
import se.synenia.media.reader.ui.theme.PrenlyColors

@RunWith(RobolectricTestRunner::class)
class ControlsTest {
    @get:Rule val rule = createComposeRule()
    /**
     * Captured from LocalView during composition so that screen() can draw the whole hierarchy; it
     * is set only after show() has run.
     */
    private lateinit var view: View
    private var colors by mutableStateOf(PrenlyColors(Color.Red, Color.Yellow))

    private fun show(content: @Composable () -> Unit) = rule.setContent {
        view = LocalView.current
        CompositionLocalProvider(LocalPrenlyColors provides colors, content = content)
    }

    /**
     * Waits for pending recomposition and layout first, so state changed just before the call is
     * in the bitmap.
     */
    private fun screen(): Bitmap {
        rule.waitForIdle()
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    private fun shows(first: Color, second: Color) = screen().run {
        // True when both ARGB values appear anywhere in the bitmap; argument order does not
        // matter, so shows(Yellow, Red) passes whenever both colours are drawn.
        IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.toSet().containsAll(listOf(first.toArgb(), second.toArgb()))
    }

    @Test
    fun buttonTakesThemeColoursOnlyWhenEnabled() {
        var enabled by mutableStateOf(true)
        var clicks = 0
        show {
            // The explicit colours act as fallback: the asserts expect the theme's Red/Yellow
            // while enabled, Gray/Magenta when disabled, and Blue/Green once the theme colours are
            // null.
            PrenlyButton({ clicks++ }, enabled = enabled, colors = ButtonDefaults.buttonColors(Color.Blue, Color.Green, Color.Gray, Color.Magenta)) {
                // Filled with LocalContentColor so the content colour shows up as pixels alongside
                // the container colour.
                Box(Modifier.size(20.dp).background(LocalContentColor.current))
            }
        }
        assertTrue(shows(Color.Red, Color.Yellow))
        rule.onNode(hasClickAction()).performClick()
        assertEquals(1, clicks)
        enabled = false
        assertTrue(shows(Color.Gray, Color.Magenta))
        colors = PrenlyColors()
        enabled = true
        assertTrue(shows(Color.Blue, Color.Green))
    }

    @Test
    fun switchTakesThemeColoursOnlyWhenChecked() {
        var checked by mutableStateOf(true)
        var changedTo = true
        show {
            PrenlySwitch(checked, { changedTo = it }, colors = SwitchDefaults.colors(Color.Green, Color.Blue, uncheckedThumbColor = Color.Gray, uncheckedTrackColor = Color.Magenta))
        }
        assertTrue(shows(Color.Yellow, Color.Red))
        rule.onNode(hasClickAction()).performClick()
        assertEquals(false, changedTo)
        checked = false
        assertTrue(shows(Color.Gray, Color.Magenta))
        colors = PrenlyColors()
        checked = true
        assertTrue(shows(Color.Green, Color.Blue))
    }

    /**
     * Written on the server's handler thread and polled from the test thread, hence Volatile.
     */
    @Volatile private var served = false

    private fun showChannelImage(status: Int) {
        val png = java.io.ByteArrayOutputStream()
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.Red.toArgb()) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            // The same PNG body is sent whatever the status, so the 404 test differs from the 200
            // test only in the status code.
            it.sendResponseHeaders(status, png.size().toLong())
            it.responseBody.use(png::writeTo)
            served = true
        }
        server.start()
        show { Box(Modifier.size(100.dp)) { PodcastChannelImage(imageUrl = "http://127.0.0.1:${server.address.port}/") } }
    }

    @Test
    fun channelImageLoadsOverBothLayers() {
        showChannelImage(200)
        // Since the served image is solid red, a red sample pixel means loading has finished and
        // the image is drawn.
        rule.waitUntil(10_000) { screen().getPixel(46, 46) == Color.Red.toArgb() }
        with(screen()) {
            assertEquals(view.context.getColor(R.color.podcastImageFirstLayer), getPixel(97, 54))
            assertEquals(view.context.getColor(R.color.podcastImageSecondLayer), getPixel(94, 50))
        }
    }

    @Test
    fun channelImageShowsPlaceholderWhenLoadingFails() {
        showChannelImage(404)
        rule.waitUntil(10_000) { served }
        Thread.sleep(500) // Coil posts the failure after the response
        assertEquals(BitmapFactory.decodeResource(view.resources, R.drawable.podcast_image).getPixel(0, 0), screen().getPixel(46, 46))
    }
}
