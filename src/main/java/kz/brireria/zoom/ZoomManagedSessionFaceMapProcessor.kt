/*
 * Connects the Zoom SDK's face map processing hook to a ZoomManagedSession and a FaceMapCallback.
 * When the SDK delivers a session result, the processor records that result and a status sub-code
 * on the managed session and keeps the SDK's result callback. It then either cancels straight
 * away, on an unsuccessful status or an empty face map, or passes the face map to FaceMapCallback.
 * The caller later resolves the waiting SDK through succeed, retry or cancel, which act only on
 * the stored callback.
 */
package kz.brireria.zoom

import com.facetec.zoom.sdk.ZoomFaceMapProcessor
import com.facetec.zoom.sdk.ZoomFaceMapResultCallback
import com.facetec.zoom.sdk.ZoomSessionResult
import com.facetec.zoom.sdk.ZoomSessionStatus

class ZoomManagedSessionFaceMapProcessor(
    private val zoomManagedSession: ZoomManagedSession,
    private val faceMapCallback: FaceMapCallback
) : ZoomFaceMapProcessor {

    /**
     * Replaced on every delivered result and read by succeed, retry and cancel, so those do
     * nothing while it is null: before the first result and after an unsuccessful status.
     */
    private var zoomFaceMapResultCallback: ZoomFaceMapResultCallback? = null

    override fun processZoomSessionResultWhileZoomWaits(
        zoomSessionResult: ZoomSessionResult,
        zoomFaceMapResultCallback: ZoomFaceMapResultCallback
    ) {

        zoomManagedSession.setLatestZoomSessionResult(zoomSessionResult)
        this.zoomFaceMapResultCallback = zoomFaceMapResultCallback

        // Only a successfully completed session goes on to face map handling; any other status is
        // mapped to a sub-code and the SDK is released at once.
        if(zoomSessionResult.status != ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            setUnsuccessSubCode(zoomSessionResult)
            zoomFaceMapResultCallback.cancel()
            this.zoomFaceMapResultCallback = null
            return
        }

        // Provisional sub-code that stays in place until succeed replaces it or an empty face map
        // sets INTERNAL_UNSUCCESS.
        zoomManagedSession.setLatestZoomManagedSessionStatusSubCode(
            ZoomManagedSession.ZoomManagedSessionStatusSubCode.TIMEOUT
        )

        processLiveness(zoomSessionResult)
    }

    fun succeed() {
        zoomManagedSession.setLatestZoomManagedSessionStatusSubCode(
            ZoomManagedSession.ZoomManagedSessionStatusSubCode.COMPLETED_SUCCESSFULLY
        )
        zoomFaceMapResultCallback?.succeed()
    }

    fun retry() {
        zoomFaceMapResultCallback?.retry()
    }

    fun cancel() {
        zoomFaceMapResultCallback?.cancel()
    }

    private fun processLiveness(zoomSessionResult: ZoomSessionResult) {
        val faceMap = zoomSessionResult.faceMetrics?.faceMap
        // A null faceMetrics, a null face map and a zero-length array all skip the callback and
        // end in INTERNAL_UNSUCCESS.
        if(faceMap?.isNotEmpty() == true) {
            faceMapCallback.onFaceMapReady(faceMap)
            return
        }
        this.zoomManagedSession.setLatestZoomManagedSessionStatusSubCode(
            ZoomManagedSession.ZoomManagedSessionStatusSubCode.INTERNAL_UNSUCCESS
        )
        zoomFaceMapResultCallback?.cancel()
    }

    private fun setUnsuccessSubCode(zoomSessionResult: ZoomSessionResult) {
        // For example, LANDSCAPE_MODE_NOT_ALLOWED becomes PORTRAIT_MODE_REQUIRED, both cancel
        // statuses become USER_CANCELED, and a null or unlisted status becomes NEVER_STARTED.
        val statusSubCode = when(zoomSessionResult.status){
            ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.INTERNAL_UNSUCCESS
            ZoomSessionStatus.TIMEOUT -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.TIMEOUT
            ZoomSessionStatus.NON_PRODUCTION_MODE_LICENSE_INVALID -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.NETWORK_ERROR
            ZoomSessionStatus.LOCKED_OUT -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.LOCKED_OUT
            ZoomSessionStatus.MISSING_GUIDANCE_IMAGES -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.MISSING_GUIDANCE_IMAGES
            ZoomSessionStatus.CONTEXT_SWITCH -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.CONTEXT_SWITCH
            ZoomSessionStatus.CAMERA_INITIALIZATION_ISSUE,
            ZoomSessionStatus.CAMERA_PERMISSION_DENIED
            -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.CAMERA_ERROR
            ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
            ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.PORTRAIT_MODE_REQUIRED
            ZoomSessionStatus.USER_CANCELLED,
            ZoomSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.USER_CANCELED
            null -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.NEVER_STARTED
            else -> ZoomManagedSession.ZoomManagedSessionStatusSubCode.NEVER_STARTED
        }
        zoomManagedSession.setLatestZoomManagedSessionStatusSubCode(statusSubCode)
    }
}
