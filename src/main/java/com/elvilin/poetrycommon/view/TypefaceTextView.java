/*
 * TextView that applies the theme typeface from AppSettings in each of its three constructors.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import poetry.common.core.AppSettings;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        super(context);
        // Set after super so it replaces any typeface coming from XML attributes or styles.
        setTypeface(AppSettings.Theme.getTypeface());
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppSettings.Theme.getTypeface());
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppSettings.Theme.getTypeface());
    }
}
