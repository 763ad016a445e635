/*
 * Stand-in for the card scanning library's scan screen (not served by any registry). It builds the
 * screen's views (the ids of R.id), asks for the camera, and then reads the camera's frames: the
 * image file named by the system property "camera.frame" (a test host sets it; this JVM has no
 * camera). The first frame starts the scan (a(long)); a frame whose text holds a card number (13 to
 * 19 digits passing the Luhn check) and an expiry date (MM/YY) ends it (a(number, month, year)).
 * Text is read by CardImageReader. Close cancels (RESULT_CANCELED).
 */
package com.getbouncer.cardscan.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

public abstract class ScanActivityImpl extends Activity {
    private static final long FRAME_INTERVAL_MS = 100;

    /** The camera may be used. */
    protected boolean A;
    /** The camera was refused: nothing is scanned. */
    protected boolean t;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean done;

    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (done || t) return;
            if (A) readFrame();
            if (!done) handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    protected abstract void a(long millis);

    protected abstract void a(String cardNumber, String expiryMonth, String expiryYear);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildScreen());
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            A = true;
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(frameLoop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(frameLoop);
    }

    private void readFrame() {
        String path = System.getProperty("camera.frame");
        if (path == null || !new File(path).isFile()) return;
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) return;
        if (!started) {
            started = true;
            a(SystemClock.elapsedRealtime());
        }
        String[] card = CardImageReader.readCard(frame);
        if (card != null) {
            done = true;
            a(card[0], card[1], card[2]);
        }
    }

    private View buildScreen() {
        ConstraintLayout root = new ConstraintLayout(this);
        root.setBackgroundColor(Color.BLACK);
        View preview = view(new View(this), R.id.scanCard, root, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        preview.setBackgroundColor(Color.DKGRAY);
        view(new View(this), R.id.shadedBackground, root, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                .setBackgroundColor(0x99000000);
        View rectangle = view(new View(this), R.id.cardRectangle, root, 0, 0);
        rectangle.setBackgroundColor(0x33FFFFFF);
        ((ConstraintLayout.LayoutParams) rectangle.getLayoutParams()).dimensionRatio = "85.6:54";
        TextView position = (TextView) view(new TextView(this), R.id.positionCard, root, 0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        position.setTextColor(Color.WHITE);
        position.setText("Position your card in the frame");
        Button close = (Button) view(new Button(this), R.id.closeButton, root, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        close.setText("Close");
        close.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button flashlight = (Button) view(new Button(this), R.id.flashlightButton, root, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        flashlight.setText("Light");
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) close.getLayoutParams();
        p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        p = (ConstraintLayout.LayoutParams) flashlight.getLayoutParams();
        p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        p = (ConstraintLayout.LayoutParams) rectangle.getLayoutParams();
        p.startToStart = p.endToEnd = p.topToTop = p.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        p = (ConstraintLayout.LayoutParams) position.getLayoutParams();
        p.startToStart = p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        p.topToBottom = R.id.cardRectangle;
        return root;
    }

    private View view(View view, int id, ConstraintLayout root, int width, int height) {
        view.setId(id);
        root.addView(view, new ConstraintLayout.LayoutParams(width, height));
        return view;
    }
}
