package com.selviren.modules.adjust;

import com.mparticle.AttributionError;
import com.mparticle.AttributionListener;
import com.mparticle.AttributionResult;

import org.json.JSONObject;

public class MParticleAttributionListener implements AttributionListener {
    @Override
    public void onResult(AttributionResult attributionResult) {
        JSONObject attribution = attributionResult.getParameters();

        // getDefaultInstance returns null until React Native has created an AdjustModule; an
        // attribution that arrives before then is not forwarded.
        AdjustModule adjust = AdjustModule.getDefaultInstance();
        if (adjust != null) {
            adjust.onAttributionCallback("onResult", attribution);
        }
    }

    /**
     * Attribution errors are not forwarded to JS.
     */
    @Override
    public void onError(AttributionError attributionError) {

    }
}
