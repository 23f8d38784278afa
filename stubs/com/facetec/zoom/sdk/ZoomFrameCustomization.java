// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

public class ZoomFrameCustomization {
    public int backgroundColor;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
}
