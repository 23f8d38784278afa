// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

import android.graphics.Typeface;

public class ZoomResultScreenCustomization {
    public int foregroundColor;
    public int backgroundColors;
    public int resultAnimationForegroundColor;
    public Typeface messageFont;
}
