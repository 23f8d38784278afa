// Stand-in for the closed SDK: fields only.
package com.facetec.zoom.sdk;

public class ZoomCustomization {
    public static String overrideResultScreenSuccessMessage;
    public ZoomOverlayCustomization overlayCustomization;
    public ZoomGuidanceCustomization guidanceCustomization;
    public ZoomOvalCustomization ovalCustomization;
    public ZoomFeedbackCustomization feedbackCustomization;
    public ZoomFrameCustomization frameCustomization;
    public ZoomResultScreenCustomization resultScreenCustomization;
}
