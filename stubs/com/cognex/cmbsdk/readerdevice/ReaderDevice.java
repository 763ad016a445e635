/*
 * Stand-in for the Cognex cmbSDK reader (not served by any registry). The phone camera it stands
 * for sees the image file named by the system property "camera.frame" (a test host sets it); while
 * scanning it decodes each frame with ZXing, limited to the enabled symbologies, and reports the
 * first good read. The licence key is checked on connect as the SDK's licence server would; no
 * server can vouch for a key here, so every key is refused and the reader never connects.
 */
package com.cognex.cmbsdk.readerdevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import com.cognex.cmbsdk.enums.ConnectionState;
import com.cognex.cmbsdk.enums.Symbology;
import com.cognex.dataman.sdk.DataManSystem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReaderDevice {
    public enum Availability { UNKNOWN, AVAILABLE, UNAVAILABLE }

    public interface OnConnectionCompletedListener { void onConnectionCompleted(ReaderDevice device, Throwable error); }

    public interface OnSymbologyListener { void onSymbologyEnabled(ReaderDevice device, Symbology symbology, Boolean enabled, Throwable error); }

    public interface OnLightsOnCompletedListener { void onLightsOnCompleted(ReaderDevice device, Throwable error); }

    public interface ReaderDeviceListener {
        void onConnectionStateChanged(ReaderDevice reader);
        void onReadResultReceived(ReaderDevice reader, ReadResults results);
        void onAvailabilityChanged(ReaderDevice reader);
    }

    private static final long FRAME_INTERVAL_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DataManSystem dataManSystem = new DataManSystem();
    private final Set<Symbology> enabled = EnumSet.noneOf(Symbology.class);
    private boolean licensed;
    private ReaderDeviceListener listener;
    private ConnectionState state = ConnectionState.Disconnected;
    private boolean scanning;
    private boolean lightsOn;

    private ReaderDevice(String licenseKey) {
        licensed = verifyLicense(licenseKey);
    }

    public static ReaderDevice getPhoneCameraDevice(Context context, int cameraMode, int previewOptions,
                                                    ViewGroup previewContainer, String licenseKey) {
        return new ReaderDevice(licenseKey);
    }

    /** The licence server's answer: a key it can't verify is refused, and none can be verified here. */
    private static boolean verifyLicense(String licenseKey) {
        Log.w("ReaderDevice", "licence key refused: no licence server can verify it");
        return false;
    }

    public void setReaderDeviceListener(ReaderDeviceListener listener) { this.listener = listener; }

    public Availability getAvailability() { return Availability.AVAILABLE; }

    public ConnectionState getConnectionState() { return state; }

    public DataManSystem getDataManSystem() { return dataManSystem; }

    public void connect(OnConnectionCompletedListener onCompleted) {
        setState(ConnectionState.Connecting);
        handler.post(() -> {
            setState(licensed ? ConnectionState.Connected : ConnectionState.Disconnected);
            onCompleted.onConnectionCompleted(this, licensed ? null : new IllegalStateException("licence key refused"));
        });
    }

    public void setSymbologyEnabled(Symbology symbology, boolean enable, OnSymbologyListener onDone) {
        if (enable) enabled.add(symbology); else enabled.remove(symbology);
        if (onDone != null) onDone.onSymbologyEnabled(this, symbology, enable, null);
    }

    public void enableImage(boolean enable) {}

    public void enableImageGraphics(boolean enable) {}

    public void setLightsOn(boolean on, OnLightsOnCompletedListener onDone) {
        lightsOn = on;
        if (onDone != null) onDone.onLightsOnCompleted(this, null);
    }

    public void startScanning() {
        if (state != ConnectionState.Connected || scanning) return;
        scanning = true;
        handler.post(this::nextFrame);
    }

    public void stopScanning() { scanning = false; }

    private void setState(ConnectionState newState) {
        state = newState;
        if (listener != null) listener.onConnectionStateChanged(this);
    }

    private void nextFrame() {
        if (!scanning) return;
        ReadResult result = decode(System.getProperty("camera.frame"));
        if (result == null) {
            handler.postDelayed(this::nextFrame, FRAME_INTERVAL_MS);
            return;
        }
        scanning = false;
        if (listener != null) listener.onReadResultReceived(this, new ReadResults(Collections.singletonList(result), null));
    }

    private ReadResult decode(String framePath) {
        Bitmap frame = framePath == null ? null : BitmapFactory.decodeFile(framePath);
        if (frame == null) return null;
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (BarcodeFormat format : BarcodeFormat.values()) {
            boolean gs1128 = format == BarcodeFormat.CODE_128 && enabled.contains(Symbology.EAN_UCC);
            if (enabled.contains(symbologyOf(format)) || gs1128) formats.add(format);
        }
        if (formats.isEmpty()) return null;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if ("3".equals(dataManSystem.getSetting("DECODER.EFFORT"))) hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))), hints);
            boolean gs1 = "]C1".equals(r.getResultMetadata() == null ? null
                : r.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
            String xml = "<result><general><full_string encoding=\"base64\">"
                + Base64.encodeToString(bytesOf(r), Base64.NO_WRAP) + "</full_string></general></result>";
            return new ReadResult(symbologyOf(r.getBarcodeFormat()), r.getText(), xml, true, gs1);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The code's data bytes: its byte segments where the decoder kept them, else its text. */
    @SuppressWarnings("unchecked")
    private static byte[] bytesOf(Result r) {
        Object segments = r.getResultMetadata() == null ? null : r.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        if (segments == null) return r.getText().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] segment : (List<byte[]>) segments) out.write(segment, 0, segment.length);
        return out.toByteArray();
    }

    private static Symbology symbologyOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE: return Symbology.QR;
            case DATA_MATRIX: return Symbology.DATAMATRIX;
            case CODE_128: return Symbology.C128;
            case EAN_13: case EAN_8: case UPC_A: case UPC_E: return Symbology.UPC_EAN;
            case CODE_39: return Symbology.C39;
            case CODE_93: return Symbology.C93;
            case CODABAR: return Symbology.CODABAR;
            case PDF_417: return Symbology.PDF417;
            case AZTEC: return Symbology.AZTECCODE;
            case ITF: return Symbology.I2O5;
            case RSS_14: case RSS_EXPANDED: return Symbology.DATABAR;
            default: return Symbology.UNKNOWN;
        }
    }
}
