package com.selviren.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPixelCopy;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

/**
 * The phone's camera (Camera2) for the `camera` command: a back and a front camera, whose preview
 * shows the command's image. The display gives a TextureView its surface once it has a size (on a
 * device the compositor does), and a PixelCopy of a preview surface reads the image the camera
 * sees, scaled to the copy. CameraX, which the app's screens also use, is started before the cameras
 * come (it has none: the cameras here lack what it asks of a camera).
 */
public final class ShadowDeviceCamera {
    private ShadowDeviceCamera() {}

    /** The device's camera sees this image; the phone has a back and a front camera. */
    public static void sees(Context context, File image) {
        System.setProperty("camera.frame", image.getAbsolutePath());
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (manager.getCameraIdList().length > 0) return;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the camera service is up: CameraX, which the app's screens use, finds the cameras (on a device in the
        // background; here its start needs the main thread, which the app's first use would block)
        java.util.concurrent.Future<?> cameraX = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(context);
        long end = System.currentTimeMillis() + 10_000;
        while (!cameraX.isDone() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        try { cameraX.get(); } catch (Exception e) { System.out.println("camerax " + e); }
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int id = 0; id < facings.length; id++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            Shadows.shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[id]);
            Shadows.shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, previewSizes());
            Shadows.shadowOf(manager).addCamera(String.valueOf(id), characteristics);
        }
    }

    /** A camera's preview sizes: 1920x1080 and 1280x720 (the map's constructor is hidden: one for each SDK). */
    private static StreamConfigurationMap previewSizes() {
        int preview = 0x22; // ImageFormat.PRIVATE, a SurfaceTexture's
        StreamConfiguration[] sizes = {new StreamConfiguration(preview, 1920, 1080, false), new StreamConfiguration(preview, 1280, 720, false)};
        StreamConfigurationDuration[] durations = {new StreamConfigurationDuration(preview, 1920, 1080, 33_333_333L), new StreamConfigurationDuration(preview, 1280, 720, 33_333_333L)};
        for (java.lang.reflect.Constructor<?> c : StreamConfigurationMap.class.getConstructors()) {
            if (c.getParameterCount() != 18) continue;
            Object[] args = new Object[18];
            args[0] = sizes;
            args[1] = durations;
            args[2] = new StreamConfigurationDuration[0];
            args[15] = new HighSpeedVideoConfiguration[0];
            args[17] = false;
            try {
                return (StreamConfigurationMap) c.newInstance(args);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no StreamConfigurationMap constructor");
    }

    @Implements(PixelCopy.class)
    public static class ShadowCameraPixelCopy extends ShadowPixelCopy {
        @Implementation
        protected static void request(Surface source, Rect srcRect, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
            String path = System.getProperty("camera.frame");
            Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
            if (frame == null) {
                handler.post(() -> listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA));
                return;
            }
            new Canvas(dest).drawBitmap(frame, null, new Rect(0, 0, dest.getWidth(), dest.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
            handler.post(() -> listener.onPixelCopyFinished(PixelCopy.SUCCESS));
        }
    }

    @Implements(TextureView.class)
    public static class ShadowCameraTextureView extends ShadowTextureView {
        @RealObject private TextureView view;

        @Implementation
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            reflector(TextureViewReflector.class, view).onSizeChanged(w, h, oldw, oldh);
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            if (w > 0 && h > 0 && view.getSurfaceTexture() == null && listener != null) {
                SurfaceTexture texture = new SurfaceTexture(false);
                ReflectionHelpers.setField(view, "mSurface", texture);
                listener.onSurfaceTextureAvailable(texture, w, h);
            }
        }
    }

    /**
     * An activity's context shows on the device's display (Robolectric's activity contexts aren't
     * marked as visual ones, so they had none); here every context has the default display.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowDisplayContext extends ShadowContextImpl {
        @RealObject private Context context;

        @Implementation
        protected Display getDisplay() {
            return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
