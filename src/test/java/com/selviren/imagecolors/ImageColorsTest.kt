package com.selviren.imagecolors

import com.selviren.host.JsHost
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ImageColorsTest {
    /** The colours of an image file: the average of its pixels and its palette's swatches; a URI that is no image is refused. */
    @Test
    fun readsTheColoursOfAnImageFile() {
        val host = JsHost()
        // left half red (#E53935), right half blue (#1E88E5)
        val file = File(javaClass.getResource("/colors.png")!!.toURI())
        host.call("ImageColorsModule", "getColors", JSONArray(listOf("file://${file.absolutePath}", JSONObject("""{"pixelSpacing": 1, "fallback": "#fff"}"""))))
        val colors = JSONObject(host.lines.last().substringAfter("resolve "))
        host.call("ImageColorsModule", "getColors", JSONArray(listOf("image.png", JSONObject("""{"pixelSpacing": 1}"""))))

        assertEquals("#81608D", colors.getString("average"))
        // the palette's swatches (its colours are quantised); one it lacks is the fallback
        assertEquals(listOf("#1888E0", "#1888E0", "#FFFFFF"), listOf("dominant", "vibrant", "darkMuted").map(colors::getString))
        assertEquals("-> ImageColorsModule.getColors reject ImageColorsModule Failed to get image (IllegalStateException: Failed to get image)", host.lines.last())
    }

    /** The average of a large white image (9 million pixels sampled) is white: the colour sums don't overflow. */
    @Test
    fun averageOfALargeImageDoesNotOverflow() {
        val file = File.createTempFile("white", ".png").apply { deleteOnExit() }
        val image = java.awt.image.BufferedImage(3000, 3000, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 3000, 3000); dispose() }
        javax.imageio.ImageIO.write(image, "png", file)
        val host = JsHost()
        host.call("ImageColorsModule", "getColors", JSONArray(listOf("file://${file.absolutePath}", JSONObject("""{"pixelSpacing": 1}"""))))
        // decoding and reading 9 million pixels can take a while on a slow machine
        host.waitFor(60_000) { host.lines.any { it.startsWith("-> ImageColorsModule.getColors ") } }
        assertEquals("#FFFFFF", JSONObject(host.lines.last().substringAfter("resolve ")).getString("average"))
    }
}
