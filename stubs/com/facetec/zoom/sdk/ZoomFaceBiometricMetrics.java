// Stand-in for the closed SDK: the face map and audit images of one scan.
package com.facetec.zoom.sdk;

public class ZoomFaceBiometricMetrics {
    public final byte[] faceMap;
    public final String[] auditTrailCompressedBase64;

    public ZoomFaceBiometricMetrics(byte[] faceMap, String[] auditTrailCompressedBase64) {
        this.faceMap = faceMap;
        this.auditTrailCompressedBase64 = auditTrailCompressedBase64;
    }
}
