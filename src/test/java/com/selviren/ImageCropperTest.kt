package com.selviren

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.selviren.host.JsHost
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropperTest {
    /** The card-shaped cut of the photo comes back as a 640 px JPEG; a source that is no image leaves the crop empty. */
    @Test
    fun extractsTheCroppedPhoto() {
        val host = JsHost().apply { start() }
        val photo = host.view("KLAImageCropperView", JSONObject().put("source", javaClass.getResource("/device-b/photo.jpg")!!.path))
        val missing = host.view("KLAImageCropperView", JSONObject().put("source", "file:///nowhere/missing.jpg"))
        host.png("target/image-cropper.png") // the screen is drawn, as the user sees it before cropping
        val centres = listOf(photo, missing).map { view ->
            host.call("KLAImageCropperModule", "extractCroppedImage", JSONArray("[${view.id}]"))
            val uri = JSONArray("[${host.lines.last().substringAfter("resolve ")}]").getString(0)
            val crop = BitmapFactory.decodeFile(Uri.parse(uri).path)
            assertEquals(640 to 403, crop.width to crop.height)
            crop.getPixel(320, 200).let { Triple(Color.red(it) / 16, Color.green(it) / 16, Color.blue(it) / 16) }
        }
        // the photo's yellow middle (250, 200, 40), then black
        assertEquals(listOf(Triple(15, 12, 2), Triple(0, 0, 0)), centres)
        // a tag whose view is gone: the crop fails
        host.call("KLAImageCropperModule", "extractCroppedImage", JSONArray("[9999]"))
        assertEquals("reject crop_failure", host.lines.last().substringAfter("extractCroppedImage ").substringBefore(" Failed"))
    }
}
