/*
 * A card-scanning activity built on the library's ScanActivityImpl that restyles its layout and
 * moves through hold, scanning and success displays. onCreate lets the base build the views, then
 * setupScanningView rearranges them. The overridden a(long) drives showScanningState, and
 * a(String, String, String) drives showSuccessState and finishes 700 ms later with the card
 * details as RESULT_OK. Texts come from the SDK configuration with a string-resource fallback and
 * placeholder filling. A denied camera permission shows a non-cancelable dialog whose button
 * finishes with RESULT_PERMISSION_DENIED. The state field and scanningViewId carry information
 * from one display change to the next.
 */
package com.selviren.mobile.sdk.core.natives.cardscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.getbouncer.cardscan.base.R;
import com.getbouncer.cardscan.base.ScanActivityImpl;
import com.getbouncer.cardscan.base.f;
import com.getbouncer.cardscan.base.h;
import com.selviren.mobile.sdk.core.io.configuration.model.config.TextItem;
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager;
import com.selviren.mobile.sdk.core.analytics.AnalyticsEvent;
import com.selviren.mobile.sdk.core.di.SdkComponent;
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager;
import com.selviren.mobile.sdk.core.log.LogUtils;
import com.selviren.mobile.sdk.core.util.LocaleUtils;
import com.selviren.mobile.sdk.core.util.platform.DimensionUtils;

import java.util.ArrayList;

public class KlarnaCardScanActivity extends ScanActivityImpl {

    /**
     * Returned with no intent data when the user confirms the permission dialog. This keeps it
     * distinct from RESULT_OK, which carries the card extras.
     */
    public static final int RESULT_PERMISSION_DENIED = 51000;

    // localization keys of the texts
    private String holdMessageKey = "paymentView.card.instructions.hold";
    private String scanningMessageKey = "paymentView.card.instructions.scanning";
    private String successMessageKey = "paymentView.card.instructions.success";
    /**
     * The three access keys supply the title, message and button text of the permission-denied
     * dialog.
     */
    private String accessTitleKey = "paymentView.card.access.title";
    private String accessDescriptionKey = "paymentView.card.access.description";
    private String accessActionKey = "paymentView.card.access.action";

    // scanning state
    private ScanState state = ScanState.HOLD;
    /**
     * Stays -1 until showScanningState adds the loading indicator. findViewById(-1) returns null,
     * so showSuccessState skips stopping an indicator that was never added.
     */
    private int scanningViewId = -1;
    /**
     * The time the success display stays visible before the activity finishes with the card
     * details.
     */
    private final int delayMillis = 700;

    /**
     * Each show method checks only against its own state, so a repeated callback for the same
     * state adds no duplicate views and does not restart the animation.
     */
    private enum ScanState {
        HOLD,
        SCANNING,
        SUCCESS
    }

    /**
     * Fetches the localized text message for a given key, falling back to a string resource with the same name.
     * Sometimes, the text message can have variables, so that will be detected as placeholders and we fill them in, in order, with the String values from the params array.
     */
    private String getLocalizedText(String message2tranlsate, String... params) {
        String localizedMessage = null;
        try {
            // The same configuration text item supplies the localized value here and the
            // placeholder list read in readPlaceholders.
            TextItem textItem = ConfigManager.getInstance((SdkComponent) null).getConfiguration().readTextObject(message2tranlsate);
            if (textItem != null) {
                localizedMessage = textItem.readLocalizationValue(LocaleUtils.getLocale(this));
            }
            // An empty localized value is treated like a missing one, so the string-resource
            // fallback is tried.
            if (localizedMessage == null || localizedMessage.isEmpty()) {
                // a missing string resource is not reported
                try {
                    // getIdentifier returns 0 when nothing matches. getString(0) then throws, and
                    // the inner catch leaves localizedMessage as it was.
                    int resId = getResources().getIdentifier(message2tranlsate, "string", getPackageName());
                    localizedMessage = getString(resId);
                } catch (Throwable ignored) {
                }
            }

            // Null means neither source had a non-empty text, and no placeholder filling is
            // attempted.
            if (localizedMessage == null || localizedMessage.isEmpty()) {
                return null;
            }

            ArrayList<String> placeholders = readPlaceholders(message2tranlsate);
            // Placeholders and params pair by index. With one param such as labelType "Card",
            // every match of the first placeholder becomes "Card". replaceAll reads each
            // placeholder as a regular expression and each param as a replacement pattern, so
            // characters like $ or \ are interpreted. More params than placeholders makes
            // placeholders.get throw, which the outer catch turns into a logged null.
            if (placeholders != null && placeholders.size() > 0 && params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    localizedMessage = localizedMessage.replaceAll(placeholders.get(i), params[i]);
                }
            }
            return localizedMessage;
        } catch (Throwable throwable) {
            String message = "Error getting the text value in card scanning. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
            return null;
        }
    }

    /**
     * Returns null when the key has no text item or the configuration lookup fails. In both cases
     * getLocalizedText leaves the text unfilled.
     */
    private ArrayList<String> readPlaceholders(String key) {
        try {
            TextItem textItem = ConfigManager.getInstance((SdkComponent) null).getConfiguration().readTextObject(key);
            if (textItem != null) {
                return textItem.getPlaceholders();
            }
            return null;
        } catch (Throwable throwable) {
            String message = "Error reading the text placeholder from config file in card scanning. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
            return null;
        }
    }

    /**
     * Updates the UI with the success state. It will show the success message with the brand icon of the card.
     * We also stop the loading indicator and show instead the icon with the specific brand of the card.
     */
    private void showSuccessState(String cardNumber) {
        try {
            if (state != ScanState.SUCCESS) {
                // The state is set before any view work, so a failure partway through is not
                // retried by later calls.
                state = ScanState.SUCCESS;

                // With scanningViewId still -1 this is null, and the indicator block is skipped.
                ImageView loadingView = findViewById(scanningViewId);
                if (loadingView != null) {
                    Drawable drawable = loadingView.getDrawable();
                    // Only an Animatable drawable has a running animation to stop before the view
                    // is hidden.
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).stop();
                    }
                    loadingView.setVisibility(View.GONE);
                }

                // The close button's parent is the ConstraintLayout that setupScanningView
                // rearranged; the brand icon is added to it.
                ConstraintLayout container = (ConstraintLayout) (findViewById(R.id.closeButton)).getParent();

                TextView textView = (TextView) findViewById(R.id.positionCard);
                f typeCard = h.b(cardNumber);
                String labelType = "Card";
                if (typeCard != f.UNKNOWN) {
                    // Card type is known
                    labelType = typeCard.a();
                }
                // The label fills the first placeholder of the success text, falling back to
                // "Card" when h.b gives f.UNKNOWN.
                textView.setText(getLocalizedText(successMessageKey, labelType));
                // Wrapping the width lets the text shrink to its content so it can sit in a packed
                // chain beside the icon.
                textView.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;

                ImageView imageView = new AppCompatImageView(this);
                // ConstraintSet refers to views by id, so the new view needs one that is unique in
                // the hierarchy.
                imageView.setId(View.generateViewId());
                container.addView(imageView);

                ConstraintSet constraints = new ConstraintSet();
                // Cloning after addView copies the container's current constraints, including the
                // new child, so applyTo keeps the existing layout and only adds the links below.
                constraints.clone(container);

                int icon = h.b(h.b(cardNumber));
                imageView.setImageDrawable(AppCompatResources.getDrawable(this, icon));

                // Top and bottom tied to the text's top and bottom centre the icon vertically on
                // the text line.
                constraints.connect(imageView.getId(), ConstraintSet.TOP, textView.getId(), ConstraintSet.TOP);
                constraints.connect(imageView.getId(), ConstraintSet.BOTTOM, textView.getId(), ConstraintSet.BOTTOM);

                // The icon's end links to the text's start, and the text's start links back to the
                // icon's end. This two-way link makes a horizontal chain with the icon at its
                // head.
                constraints.connect(imageView.getId(), ConstraintSet.END, textView.getId(), ConstraintSet.START);
                constraints.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

                // The chain style is read from the head element, so it is set on the icon to keep
                // the icon and text packed together.
                constraints.setHorizontalChainStyle(imageView.getId(), ConstraintSet.CHAIN_PACKED);

                constraints.connect(textView.getId(), ConstraintSet.START, imageView.getId(), ConstraintSet.END);
                constraints.applyTo(container);
            }
        } catch (Throwable throwable) {
            // Any partial update stays on screen, but a(String, String, String) has already been
            // called and still posts the delayed finish.
            String message = "Error showing the successful state in card scanning. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
        }
    }

    /**
     * Rearranges and restyles the default card scanning layout.
     */
    private void setupScanningView() {
        try {
            // The ids come from the library's R, so these lookups depend on the layout the base
            // onCreate inflated.
            ConstraintLayout rootView = (ConstraintLayout) (findViewById(R.id.closeButton)).getParent();

            // close button position and margins
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(rootView);
            Button closeButton = (findViewById(R.id.closeButton));
            ConstraintLayout.LayoutParams closeButtonLayoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            // Pinning the end to the parent and clearing START places the button at the end edge
            // instead of between two anchors.
            constraints.connect(closeButton.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraints.clear(closeButton.getId(), ConstraintSet.START);
            constraints.applyTo(rootView);
            // Margins are edited after applyTo because applying the set writes the cloned margins
            // back into the layout params.
            closeButtonLayoutParams.setMarginEnd(DimensionUtils.dpToPx(20));
            closeButtonLayoutParams.setMarginStart(0);
            // setMargins writes only left, top, right and bottom. The start and end margins set
            // just before stay in place, giving a top and end offset of dpToPx(20).
            closeButtonLayoutParams.setMargins(0, DimensionUtils.dpToPx(20), 0, 0);
            closeButton.setLayoutParams(closeButtonLayoutParams);

            // card rectangle position (including left and right margins)
            View cardRectangle = (findViewById(R.id.cardRectangle));
            ConstraintLayout.LayoutParams cardRectangleParams = (ConstraintLayout.LayoutParams) cardRectangle.getLayoutParams();
            cardRectangleParams.setMarginEnd(DimensionUtils.dpToPx(28));
            cardRectangleParams.setMarginStart(DimensionUtils.dpToPx(28));
            cardRectangle.setLayoutParams(cardRectangleParams);
            // INVISIBLE rather than GONE keeps the rectangle's size and position, so views
            // constrained to it stay where they are.
            cardRectangle.setVisibility(View.INVISIBLE);

            // hide the scan card view
            View webView = findViewById(R.id.scanCard);
            // Hidden the same way, keeping its space in the layout.
            webView.setVisibility(View.INVISIBLE);

            TextView cardPosition = (findViewById(R.id.positionCard));
            ConstraintLayout.LayoutParams cardPositionParams = (ConstraintLayout.LayoutParams) cardPosition.getLayoutParams();
            // Only the top margin changes; the existing left, right and bottom margins are carried
            // over.
            cardPositionParams.setMargins(cardPositionParams.leftMargin, DimensionUtils.dpToPx(28), cardPositionParams.rightMargin, cardPositionParams.bottomMargin);
            cardPosition.setLayoutParams(cardPositionParams);
            cardPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The hold text is the first one shown; the later displays replace it.
            cardPosition.setText(getLocalizedText(holdMessageKey));

            // GONE removes the flashlight button from the layout entirely.
            findViewById(R.id.flashlightButton).setVisibility(View.GONE);

            View shadedBackgroundOriginal = findViewById(R.id.shadedBackground);
            View shadedRectangle = new ShadedBackgroundView(this, null);
            shadedRectangle.setLayoutParams(shadedBackgroundOriginal.getLayoutParams());
            // Copying the layout params and id means every constraint that references
            // shadedBackground's id still resolves to the replacement.
            shadedRectangle.setId(shadedBackgroundOriginal.getId());

            // replace the original rectangle with the new one
            ViewGroup parent = ((ViewGroup) shadedBackgroundOriginal.getParent());
            parent.removeView(shadedBackgroundOriginal);
            // Added last, the replacement draws above earlier children, so positionCard is brought
            // to the front afterwards to stay visible over the shade.
            parent.addView(shadedRectangle);

            // move the card position text view to the front
            findViewById(R.id.positionCard).bringToFront();
        } catch (Throwable throwable) {
            String message = "Error setting up the card scanning view. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
        }
    }

    /**
     * Updates the UI with the scanning state. Replaces the hold message with the scanning one.
     * We also show a loading indicator while scanning the card.
     */
    private void showScanningState() {
        try {
            if (state != ScanState.SCANNING) {
                // Set before the view work, as in showSuccessState, so a failure is not retried.
                state = ScanState.SCANNING;

                ConstraintLayout container = (ConstraintLayout) (findViewById(R.id.closeButton)).getParent();

                TextView textView = (TextView) findViewById(R.id.positionCard);
                textView.setText(getLocalizedText(scanningMessageKey));
                textView.getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;

                ImageView imageView = new AppCompatImageView(this);
                imageView.setId(View.generateViewId());
                // Stored so showSuccessState can find this indicator, stop it and hide it.
                scanningViewId = imageView.getId();
                container.addView(imageView);

                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(container);

                // The animation only starts if the drawable is Animatable; otherwise it shows as a
                // static image.
                imageView.setImageDrawable(AppCompatResources.getDrawable(this, com.selviren.mobile.R.drawable.cardscanning_loading_klarna_inapp_sdk));

                // start the loading
                Drawable drawable = imageView.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }

                // This uses the same packed-chain layout as showSuccessState. That method re-links
                // the text's start to the brand icon, and the hidden indicator drops out of the
                // chain.
                constraints.connect(imageView.getId(), ConstraintSet.TOP, textView.getId(), ConstraintSet.TOP);
                constraints.connect(imageView.getId(), ConstraintSet.BOTTOM, textView.getId(), ConstraintSet.BOTTOM);

                constraints.connect(imageView.getId(), ConstraintSet.END, textView.getId(), ConstraintSet.START);
                constraints.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

                constraints.setHorizontalChainStyle(imageView.getId(), ConstraintSet.CHAIN_PACKED);

                constraints.connect(textView.getId(), ConstraintSet.START, imageView.getId(), ConstraintSet.END);
                constraints.applyTo(container);
            }
        } catch (Throwable throwable) {
            String message = "Error showing the scanning state in card scanning. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first so the library's views exist when setupScanningView
        // looks them up.
        super.onCreate(savedInstanceState);
        setupScanningView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (grantResults.length == 0) {
                // A cancelled request (e.g. the one repeated while the first is still shown) has
                // no answer; the pending request answers.
                return;
            }
            // Only the first result is checked, and requestCode is not read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                A = true;
            } else {
                t = true;
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getLocalizedText(accessDescriptionKey)).setTitle(getLocalizedText(accessTitleKey));
                builder.setPositiveButton(getLocalizedText(accessActionKey), (dialog, which) -> onDialogConfirmed(dialog, which));

                AlertDialog alertDialog = builder.create();
                // Touching outside and pressing back are both disabled, so the only way out is the
                // button, which ends the activity with RESULT_PERMISSION_DENIED.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);

                alertDialog.show();
            }
        } catch (Throwable throwable) {
            String message = "Error processing the camera permission result in card scanning. Error: " + throwable.getMessage();
            AnalyticsManager.Companion.logEvent(AnalyticsEvent.Companion.create(null, "failedToSetupCardScanningView", message));
            LogUtils.logError(this, message);
        }
    }

    private void finishWithCardDetails(String cardNumber, String expiryMonth, String expiryYear) {
        // The result carries the three values as string extras.
        Intent intent = new Intent();
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("expiryMonth", expiryMonth);
        intent.putExtra("expiryYear", expiryYear);
        // Callers read the three extras above.
        setResult(RESULT_OK, intent);
        // setResult comes before finish so the result is delivered to the caller.
        finish();
    }

    @Override
    protected void a(long millis) {
        // millis is not read. Repeated calls reach showScanningState, whose state check makes them
        // no-ops.
        showScanningState();
    }

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        // The dialog and which arguments are unused; every confirmation ends the same way, without
        // an intent.
        setResult(RESULT_PERMISSION_DENIED);
        finish();
    }

    @Override
    protected void a(final String cardNumber, final String expiryMonth, final String expiryYear) {
        showSuccessState(cardNumber);
        // Looper.myLooper() ties the delayed finish to the thread this callback runs on, which
        // must have a looper. The 700 ms delay keeps the success display visible before the card
        // details are returned.
        new Handler(Looper.myLooper()).postDelayed(() -> finishWithCardDetails(cardNumber, expiryMonth, expiryYear), delayMillis);
    }
}
