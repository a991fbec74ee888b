/*
 * Static helpers that set visibility, text, colour and size on views. Each does nothing when given
 * a null view. There is also a null-or-empty string test.
 */
package com.dralatix.utility;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QPStyleSheet;

/**
 * Null-safe view helpers: a null view is skipped.
 */
public class TextUtility {

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * This is the varargs form. Null entries in the array are skipped one by one, but the array
     * itself must not be null.
     */
    public static void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            setViewVisibility(view, visibility);
        }
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * The size is in pixels, as Resources.getDimension gives it.
     */
    public static void setTextSize(TextView textView, float size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Colours the text with the style sheet's primary colour.
     */
    public static void setTextStylePrimary(TextView textView, QPStyleSheet styleSheet) {
        // Only the TextView may be null here. A null style sheet throws before setTextColor's null
        // check is reached.
        setTextColor(textView, styleSheet.getPrimaryColor());
    }

    /**
     * Whitespace-only text such as " " counts as not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
