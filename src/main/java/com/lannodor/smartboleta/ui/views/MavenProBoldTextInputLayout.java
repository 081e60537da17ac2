package com.lannodor.smartboleta.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

/**
 * Input text and floating hint both use MavenPro-Bold from assets/fonts. Both constructors run the
 * same setup after super(). createFromAsset fails if the asset is missing.
 */
public class MavenProBoldTextInputLayout extends TextInputLayout {
    private Typeface font;

    public MavenProBoldTextInputLayout(Context context) {
        super(context);
        initFont(context);
    }
    public MavenProBoldTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    private void initFont(Context context) {
        font = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro-Bold.ttf");
        // Null when no EditText is attached yet, as during XML inflation, where children are added
        // after this constructor. Then addView gives it the font.
        EditText editText = getEditText();
        if (editText != null) {
            editText.setTypeface(font);
        }

        // Apply the font to the floating hint through the internal text helper
        try {
            // Relies on internal material-library field names. If a lookup fails, the exception is
            // swallowed and the hint keeps its default typeface. Once an EditText is attached, the
            // hint takes that EditText's typeface.
            Field helperField = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            helperField.setAccessible(true);
            Object collapsingTextHelper=helperField.get(this);
            Field paintField = collapsingTextHelper.getClass().getDeclaredField("textPaint");
            paintField.setAccessible(true);
            ((TextPaint)paintField.get(collapsingTextHelper)).setTypeface(font);
        } catch (Exception e) {
        }
    }

    // Children inflated from XML are added after the constructor. The EditText takes the font before
    // TextInputLayout attaches it and copies its typeface to the hint.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            ((EditText) child).setTypeface(font);
        }
        super.addView(child, index, params);
    }

}
