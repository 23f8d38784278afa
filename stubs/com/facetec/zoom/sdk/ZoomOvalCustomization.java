// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

public class ZoomOvalCustomization {
    public int strokeWidth;
    public int strokeColor;
    public int progressStrokeWidth;
    public int progressColor1;
    public int progressColor2;
}
