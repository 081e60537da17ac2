// Stand-in for the RoundKornerLayouts library (com.jcminarro.roundkornerlayout), written for this project with only the members the app calls.
package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A plain LinearLayout; the corners are not rounded. */
public class RoundKornerLinearLayout extends LinearLayout {

    public RoundKornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
