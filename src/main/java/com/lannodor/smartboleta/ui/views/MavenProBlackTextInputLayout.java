package com.lannodor.smartboleta.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

/**
 * Input text and floating hint both use MavenPro-Black from assets/fonts. Both constructors run
 * the same setup after super(). createFromAsset fails if the asset is missing.
 */
public class MavenProBlackTextInputLayout extends TextInputLayout {
    public MavenProBlackTextInputLayout(Context context) {
        super(context);
        initFont(context);
    }
    public MavenProBlackTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    private void initFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro-Black.ttf");
        // Null when no EditText is attached yet, as during XML inflation, where children are added
        // after this constructor. Then only the hint gets the font.
        EditText editText = getEditText();
        if (editText != null) {
            editText.setTypeface(font);
        }

        // Apply the font to the floating hint through the internal text helper
        try {
            // Relies on private material-library field names. If a lookup fails, the exception is
            // swallowed and the hint keeps its default typeface.
            Field helperField = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            helperField.setAccessible(true);
            Object collapsingTextHelper=helperField.get(this);
            Field paintField = collapsingTextHelper.getClass().getDeclaredField("mTextPaint");
            paintField.setAccessible(true);
            ((TextPaint)paintField.get(collapsingTextHelper)).setTypeface(font);
        } catch (Exception e) {
        }
    }

}
