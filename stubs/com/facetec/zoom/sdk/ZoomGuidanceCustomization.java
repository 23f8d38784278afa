// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

import android.graphics.Typeface;

public class ZoomGuidanceCustomization {
    public int backgroundColors;
    public int foregroundColor;
    public int readyScreenOvalFillColor;
    public int readyScreenTextBackgroundColor;
    public int buttonBackgroundNormalColor;
    public int buttonBackgroundHighlightColor;
    public int buttonBorderWidth;
    public int buttonTextNormalColor;
    public int buttonTextHighlightColor;
    public boolean showIntroScreenBrandingImage;
    public Typeface headerFont;
    public Typeface subtextFont;
    public Typeface buttonFont;
}
