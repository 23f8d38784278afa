// Stand-in for the closed SDK: how the app resolves a scan.
package com.facetec.zoom.sdk;

public interface ZoomFaceMapResultCallback {
    void succeed();

    void retry();

    void cancel();
}
