/*
 * Bridges the Flutter method channel "kz.brireria.did/zoom" to the ZoomSDK face liveness flow on
 * Android. Each incoming call stores its MethodChannel.Result in one shared field, and whichever
 * SDK or session callback fires next answers that stored result, so replies go to the most recent
 * call. The expected order is init, then launch_liveness, then retry_liveness, liveness_succeeded
 * or cancel_liveness, with the session screen's activity result fed back through onActivityResult.
 * A ready face map is answered with a map of session data, and session completion is answered with
 * null on success or an error code otherwise.
 */
package kz.brireria.zoom

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface

import com.facetec.zoom.sdk.ZoomCustomization
import com.facetec.zoom.sdk.ZoomFeedbackCustomization
import com.facetec.zoom.sdk.ZoomFrameCustomization
import com.facetec.zoom.sdk.ZoomGuidanceCustomization
import com.facetec.zoom.sdk.ZoomOvalCustomization
import com.facetec.zoom.sdk.ZoomOverlayCustomization
import com.facetec.zoom.sdk.ZoomResultScreenCustomization
import com.facetec.zoom.sdk.ZoomSDK
import com.facetec.zoom.sdk.ZoomSDK.InitializeCallback
import com.facetec.zoom.sdk.ZoomSessionActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

import kz.brireria.zoom.ZoomManagedSession.ZoomManagedSessionStatus
import kz.brireria.zoom.ZoomManagedSession.ZoomManagedSessionStatusSubCode

class ZoomPlugin(internal val activity: Activity) : MethodCallHandler, ActivityResultListener {

    /**
     * Reports the SDK's boolean initialization outcome to the pending call, posted to the UI
     * thread because Flutter results are meant to be answered on the platform main thread.
     */
    private val initializeCallback = object : InitializeCallback() {
        override fun onCompletion(successful: Boolean) {
            activity.runOnUiThread {
                flutterResult?.success(successful)
            }
        }
    }

    private val managedSessionCallback = object : ZoomManagedSession.ZoomManagedSessionCallback {
        override fun onZoomManagedSessionComplete(status: ZoomManagedSessionStatus) {
            if (status == ZoomManagedSessionStatus.SUCCESS) {
                flutterResult?.success(null)
            } else {
                // The failure sub-code picks the error sent to Dart: for example NEVER_STARTED and
                // USER_CANCELED both become USER_CANCELLED, and any sub-code not listed falls to
                // TRY_AGAIN.
                val errorCode = when (zoomManagedSession.latestZoomManagedSessionStatusSubCode) {
                    ZoomManagedSessionStatusSubCode.LOCKED_OUT -> ErrorCode.USER_LOCKEDOUT
                    ZoomManagedSessionStatusSubCode.TIMEOUT -> ErrorCode.TIMEOUT
                    ZoomManagedSessionStatusSubCode.CONTEXT_SWITCH -> ErrorCode.FORCE_QUIT
                    ZoomManagedSessionStatusSubCode.NEVER_STARTED,
                    ZoomManagedSessionStatusSubCode.USER_CANCELED -> ErrorCode.USER_CANCELLED
                    else -> ErrorCode.TRY_AGAIN
                }

                // Only the error code string is sent; message and details are left null.
                flutterResult?.error(errorCode.value, null, null)
            }
        }
    }


    /**
     * Overwritten by every method call and set to null once face map data has been returned, so a
     * callback with nothing pending answers no one.
     */
    private var flutterResult: MethodChannel.Result? = null
    /**
     * Set only by launch_liveness; calling retry, succeed or cancel before that throws because the
     * lateinit property is read uninitialized.
     */
    private lateinit var zoomManagedSession: ZoomManagedSession

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            // One instance serves as both the channel handler and the activity result listener, so
            // both paths share the same pending result and session.
            val plugin = ZoomPlugin(registrar.activity())
            val channel = MethodChannel(registrar.messenger(), "kz.brireria.did/zoom")
            channel.setMethodCallHandler(plugin)
            registrar.addActivityResultListener(plugin)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        flutterResult = result

        when (call.method) {
            "init" -> {
                // A missing or null license key throws a NullPointerException here instead of
                // replying with an error.
                val deviceLicenseKeyIdentifier = call.argument<String>("device_license_key")!!
                initSdk(deviceLicenseKeyIdentifier)
            }
            "launch_liveness" -> startLiveness()
            "retry_liveness" -> zoomManagedSession.retry()
            "liveness_succeeded" -> zoomManagedSession.succeed()
            "cancel_liveness" -> zoomManagedSession.cancel()
            else -> result.notImplemented()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only the session screen's result is passed to the session and claimed, once a liveness
        // session was launched. Any other result is left to the other listeners.
        if (requestCode != ZoomSessionActivity.REQUEST_CODE || !::zoomManagedSession.isInitialized) return false
        zoomManagedSession.processZoomManagedSessionResult(resultCode, data)
        return true
    }

    private fun initSdk(deviceLicenseKeyIdentifier: String) {
        // The customization is applied right after the initialize call is issued; the Dart side is
        // answered later, by initializeCallback.
        ZoomSDK.initialize(activity, deviceLicenseKeyIdentifier, initializeCallback)
        ZoomSDK.setCustomization(getZoomCustomization())
    }

    private fun startLiveness() {
        // Each launch replaces any earlier session; the face map bytes handed to the callback are
        // ignored and returnFaceMap reads the data from the session's latest result instead.
        zoomManagedSession = ZoomManagedSession(activity, managedSessionCallback, object : FaceMapCallback {
            override fun onFaceMapReady(faceMap: ByteArray) {
                returnFaceMap()
            }
        })
    }

    private fun returnFaceMap() {
        activity.runOnUiThread{
            val sessionResult = zoomManagedSession.latestZoomSessionResult
            // Any value can be null if the session has no result yet; only the first audit trail
            // image is sent, or null when the list is empty.
            val data = hashMapOf<String, Any?>(
                    "face_map" to sessionResult?.faceMetrics?.faceMap,
                    "session_id" to sessionResult?.sessionId,
                    "audit_trail_image" to sessionResult?.faceMetrics?.auditTrailCompressedBase64?.firstOrNull()
            )

            flutterResult?.success(data)
            // Clearing the result keeps the later completion callback from replying a second time
            // to the same call, which Flutter does not allow.
            flutterResult = null
        }
    }

    private fun getZoomCustomization(): ZoomCustomization {

        // The success message override set below is a static on ZoomCustomization, so it applies
        // globally and is not part of the returned object.
        val zoomCustomization = ZoomCustomization()

        // Text
        ZoomCustomization.overrideResultScreenSuccessMessage = activity.getString(R.string.zoom_liveness_completed)

        // Fonts
        val fontPath = "fonts/Ubuntu-Regular.ttf"
        val tf = Typeface.createFromAsset(activity.applicationContext.assets, fontPath)

        // Overlay
        val overlayCustomization = ZoomOverlayCustomization()
        overlayCustomization.brandingImage = R.drawable.zoom_skip_guidance
        zoomCustomization.overlayCustomization = overlayCustomization

        // Colors
        val primary = Color.parseColor("#0075EB")
        val white = Color.parseColor("#FFFFFF")
        val transparent = Color.parseColor("#00FFFFFF")
        // Strings with eight hex digits are read as alpha first: 0x99 gives about 60% opacity
        // here, and "#00FFFFFF" is fully transparent.
        val background = Color.parseColor("#9929323C")

        // Guidance
        val guidanceCustomization = ZoomGuidanceCustomization()
        guidanceCustomization.backgroundColors = background
        guidanceCustomization.foregroundColor = white
        guidanceCustomization.readyScreenOvalFillColor = transparent
        guidanceCustomization.readyScreenTextBackgroundColor = white
        guidanceCustomization.buttonBackgroundNormalColor = primary
        guidanceCustomization.buttonBackgroundHighlightColor = Color.parseColor("#C2DEFA")
        guidanceCustomization.buttonBorderWidth = 0
        guidanceCustomization.buttonTextNormalColor = white
        guidanceCustomization.buttonTextHighlightColor = white
        guidanceCustomization.showIntroScreenBrandingImage = false
        guidanceCustomization.headerFont = tf
        guidanceCustomization.subtextFont = tf
        guidanceCustomization.buttonFont = tf
        zoomCustomization.guidanceCustomization = guidanceCustomization

        // Oval
        val ovalCustomization = ZoomOvalCustomization()
        ovalCustomization.strokeWidth = 0
        // An alpha of 0xE1, about 88%, gives a slightly translucent white stroke.
        ovalCustomization.strokeColor = Color.parseColor("#E1FFFFFF")
        ovalCustomization.progressStrokeWidth = 0
        ovalCustomization.progressColor1 = transparent
        ovalCustomization.progressColor2 = transparent
        zoomCustomization.ovalCustomization = ovalCustomization

        // Feedback
        val feedbackCustomization = ZoomFeedbackCustomization()
        feedbackCustomization.backgroundColors = background
        feedbackCustomization.textColor = white
        feedbackCustomization.textFont = tf
        zoomCustomization.feedbackCustomization = feedbackCustomization

        // Camera
        val frameCustomization = ZoomFrameCustomization()
        // An alpha of 0x59, about 35%, gives a dim black frame background.
        frameCustomization.backgroundColor = Color.parseColor("#59000000")
        frameCustomization.borderColor = Color.parseColor("#000000")
        frameCustomization.borderWidth = 0
        frameCustomization.cornerRadius = 12
        zoomCustomization.frameCustomization = frameCustomization

        // Checkmark
        val resultScreenCustomization = ZoomResultScreenCustomization()
        resultScreenCustomization.foregroundColor = white
        resultScreenCustomization.backgroundColors = background
        resultScreenCustomization.resultAnimationForegroundColor = white
        resultScreenCustomization.messageFont = tf
        zoomCustomization.resultScreenCustomization = resultScreenCustomization

        return zoomCustomization
    }
}
