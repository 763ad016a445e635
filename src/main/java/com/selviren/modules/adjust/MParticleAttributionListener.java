package com.selviren.modules.adjust;

import com.mparticle.AttributionError;
import com.mparticle.AttributionListener;
import com.mparticle.AttributionResult;

import org.json.JSONObject;

public class MParticleAttributionListener implements AttributionListener {
    @Override
    public void onResult(AttributionResult attributionResult) {
        JSONObject attribution = attributionResult.getParameters();

        // An AdjustModule must already exist; getDefaultInstance returns null before one is
        // constructed.
        AdjustModule adjust = AdjustModule.getDefaultInstance();
        adjust.onAttributionCallback("onResult", attribution);
    }

    /**
     * Attribution errors are not forwarded to JS.
     */
    @Override
    public void onError(AttributionError attributionError) {

    }
}
