// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

import android.graphics.Typeface;

public class ZoomFeedbackCustomization {
    public int backgroundColors;
    public int textColor;
    public Typeface textFont;
}
