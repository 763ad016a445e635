package com.selviren.host;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps an activity's result in its shadow only; Android keeps it in the activity's
 * own fields, where the app reads it (ActivityResultHelper). This keeps it in both.
 */
@Implements(Activity.class)
public class ShadowResultActivity extends ShadowActivity {
    @RealObject private Activity activity;

    @Implementation
    @Override
    protected void setResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
        ReflectionHelpers.setField(Activity.class, activity, "mResultCode", resultCode);
        ReflectionHelpers.setField(Activity.class, activity, "mResultData", data);
    }
}
