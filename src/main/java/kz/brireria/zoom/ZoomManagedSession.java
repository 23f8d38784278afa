/*
 * Runs one liveness session. The constructor builds a ZoomManagedSessionFaceMapProcessor from this
 * session and the face-map callback, then launches the SDK screen with that processor. succeed,
 * retry and cancel each pass straight to the same processor. The latest result and status sub-code
 * are held here and changed only through the public setters. When the screen's activity result
 * arrives, the outcome is read from the sub-code alone, so the sub-code must be recorded before
 * then.
 */
package kz.brireria.zoom;

import android.app.Activity;
import android.content.Intent;

import com.facetec.zoom.sdk.ZoomSessionActivity;
import com.facetec.zoom.sdk.ZoomSessionResult;

/**
 * One liveness session. Creating it launches the SDK's session screen; the screen's activity result
 * ends it through the callback.
 */
public class ZoomManagedSession {

    /**
     * The only two outcomes the callback ever receives, chosen in processZoomManagedSessionResult.
     */
    public enum ZoomManagedSessionStatus {
        SUCCESS,
        UNSUCCESS
    }

    /**
     * Only COMPLETED_SUCCESSFULLY becomes SUCCESS at the end; every other value, including
     * NEVER_STARTED, becomes UNSUCCESS.
     */
    public enum ZoomManagedSessionStatusSubCode {
        COMPLETED_SUCCESSFULLY,
        NEVER_STARTED,
        USER_CANCELED,
        TIMEOUT,
        LOCKED_OUT,
        CONTEXT_SWITCH,
        CAMERA_ERROR,
        PORTRAIT_MODE_REQUIRED,
        MISSING_GUIDANCE_IMAGES,
        NETWORK_ERROR,
        INTERNAL_UNSUCCESS
    }

    public interface ZoomManagedSessionCallback {
        void onZoomManagedSessionComplete(ZoomManagedSessionStatus status);
    }

    private final ZoomManagedSessionCallback zoomManagedSessionCallback;
    private final ZoomManagedSessionFaceMapProcessor zoomManagedSessionFaceMapProcessor;
    private ZoomSessionResult latestZoomSessionResult;
    /**
     * Starts at NEVER_STARTED, so a session that ends before any sub-code is set reports
     * UNSUCCESS.
     */
    private ZoomManagedSessionStatusSubCode latestZoomManagedSessionStatusSubCode =
            ZoomManagedSessionStatusSubCode.NEVER_STARTED;

    public ZoomManagedSession(Activity activity, ZoomManagedSessionCallback zoomManagedSessionCallback,
                              FaceMapCallback faceMapCallback) {
        this.zoomManagedSessionCallback = zoomManagedSessionCallback;
        // The processor has to exist before the launch below, because the launch is handed this
        // processor.
        zoomManagedSessionFaceMapProcessor = new ZoomManagedSessionFaceMapProcessor(this, faceMapCallback);
        ZoomSessionActivity.createAndLaunchZoomSession(activity, zoomManagedSessionFaceMapProcessor);
    }

    public ZoomSessionResult getLatestZoomSessionResult() {
        return latestZoomSessionResult;
    }

    public void setLatestZoomSessionResult(ZoomSessionResult zoomSessionResult) {
        latestZoomSessionResult = zoomSessionResult;
    }

    public ZoomManagedSessionStatusSubCode getLatestZoomManagedSessionStatusSubCode() {
        return latestZoomManagedSessionStatusSubCode;
    }

    public void setLatestZoomManagedSessionStatusSubCode(ZoomManagedSessionStatusSubCode statusSubCode) {
        latestZoomManagedSessionStatusSubCode = statusSubCode;
    }

    /**
     * None of these three keeps state of its own; each only forwards to the processor.
     */
    public void succeed() {
        zoomManagedSessionFaceMapProcessor.succeed();
    }

    public void retry() {
        zoomManagedSessionFaceMapProcessor.retry();
    }

    public void cancel() {
        zoomManagedSessionFaceMapProcessor.cancel();
    }

    /** Called with the session screen's activity result: the session ends here. */
    public void processZoomManagedSessionResult(int resultCode, Intent data) {
        // resultCode and data are not read here. For example, RESULT_OK with the sub-code still
        // NEVER_STARTED gives UNSUCCESS.
        zoomManagedSessionCallback.onZoomManagedSessionComplete(
                latestZoomManagedSessionStatusSubCode == ZoomManagedSessionStatusSubCode.COMPLETED_SUCCESSFULLY
                        ? ZoomManagedSessionStatus.SUCCESS
                        : ZoomManagedSessionStatus.UNSUCCESS);
    }
}
