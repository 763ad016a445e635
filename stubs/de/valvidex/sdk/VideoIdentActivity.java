/*
 * Stand-in for the video-ident SDK's ident screen: there is no video call here, the user ends the
 * ident with one of three buttons (done, cancel, failed); back cancels. It finishes with the SDK's
 * result codes.
 */
package de.valvidex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoIdentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setText("Video ident " + getIntent().getStringExtra("token"));
        layout.addView(title);
        layout.addView(button("Done", 0xFF2E7D32, IDnowSDK.RESULT_CODE_SUCCESS));
        layout.addView(button("Cancel", 0xFF616161, IDnowSDK.RESULT_CODE_CANCEL));
        layout.addView(button("Failed", 0xFFC62828, IDnowSDK.RESULT_CODE_FAILED));
        setContentView(layout);
    }

    private Button button(String text, int color, int resultCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(v -> {
            setResult(resultCode);
            finish();
        });
        return button;
    }

    @Override
    public void onBackPressed() {
        setResult(IDnowSDK.RESULT_CODE_CANCEL);
        super.onBackPressed();
    }
}
