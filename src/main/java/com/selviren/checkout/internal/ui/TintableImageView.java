/*
 * An ImageView that reads an optional tintColorStateList attribute when inflated from XML.
 * Whenever its drawable state changes, it applies the colour matching the current state as a
 * colour filter.
 */
package com.selviren.checkout.internal.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selviren.checkout.sdk.R;

public class TintableImageView extends ImageView {

	/**
	 * Set from XML by the two attribute constructors. If it is assigned directly, it is only
	 * applied on the next drawable state change.
	 */
	public ColorStateList tintColors;

	/**
	 * Reads no attributes, so tintColors stays null and no tint is applied unless the field is set
	 * directly.
	 */
	public TintableImageView(Context context) {
		super(context);
	}

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
    	readTintAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	       readTintAttributes(context, attrs, defStyle);
	}

	public final void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TintableImageView, defStyle, 0);

        tintColors = typedArray.getColorStateList(R.styleable.TintableImageView_tintColorStateList);

        typedArray.recycle();
	}

	@Override
	public void drawableStateChanged() {
	    super.drawableStateChanged();

        // A non-stateful list is skipped, so a single-colour list is never applied here.
        if (tintColors != null && tintColors.isStateful()) {
            // 0 is the colour used when no state in the list matches the current drawable state.
            int enabledColor = tintColors.getColorForState(getDrawableState(), 0);
            setColorFilter(enabledColor);
        }
	}
}
