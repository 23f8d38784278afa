// Stand-in for the closed SDK: what one scan gave.
package com.facetec.zoom.sdk;

public class ZoomSessionResult {
    public final ZoomSessionStatus status;
    public final ZoomFaceBiometricMetrics faceMetrics;
    public final String sessionId;

    public ZoomSessionResult(ZoomSessionStatus status, ZoomFaceBiometricMetrics faceMetrics, String sessionId) {
        this.status = status;
        this.faceMetrics = faceMetrics;
        this.sessionId = sessionId;
    }
}
