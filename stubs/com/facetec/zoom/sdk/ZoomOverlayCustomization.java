// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

public class ZoomOverlayCustomization {
    public int brandingImage;
}
