package kz.brireria.zoom

import android.app.Activity
import com.facetec.zoom.sdk.ZoomCustomization
import com.facetec.zoom.sdk.ZoomFaceBiometricMetrics
import com.facetec.zoom.sdk.ZoomSDK
import com.facetec.zoom.sdk.ZoomSessionActivity
import com.facetec.zoom.sdk.ZoomSessionResult
import com.facetec.zoom.sdk.ZoomSessionStatus
import com.facetec.zoom.sdk.ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZoomPluginTest {

    /**
     * Calls invokeMethod directly rather than Host.call, so the test itself delivers the screen's
     * cancelled result through the activity's result listeners.
     */
    @Test
    fun registerWithHandlesTheChannelAndListensForActivityResults() {
        val activity = Host().activity
        val reply = Reply()
        activity.invokeMethod("kz.brireria.did/zoom", MethodCall("launch_liveness", null), reply)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ZoomSessionActivity::class.java.name, started.intent.component!!.className)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals("error", reply.kind)
    }

    @Test
    fun otherActivityResultsAreLeftToOtherListeners() {
        // Request code 1 is not the screen's 1001, so the plugin declines it both before and after
        // a launch, and the launch stays unanswered.
        val plugin = ZoomPlugin(Host().activity)
        assertFalse(plugin.onActivityResult(1, Activity.RESULT_OK, null))
        val reply = Reply()
        plugin.onMethodCall(MethodCall("launch_liveness", null), reply)
        assertFalse(plugin.onActivityResult(1, Activity.RESULT_OK, null))
        assertNull(reply.kind)
    }

    @Test
    fun initIsRefusedByTheLicenceCheckAfterSettingTheCustomization() {
        val host = Host()
        val reply = host.call("init", mapOf("device_license_key" to "any key"))
        assertEquals("success", reply.kind)
        assertEquals(false, reply.value)

        // The customization was still passed to setCustomization before the refusal came back.
        val customization = ZoomSDK.customization
        assertEquals(host.activity.getString(R.string.zoom_liveness_completed), ZoomCustomization.overrideResultScreenSuccessMessage)
        assertEquals(R.drawable.zoom_skip_guidance, customization.overlayCustomization.brandingImage)
        assertNotNull(customization.guidanceCustomization.headerFont)
        assertNotNull(customization.resultScreenCustomization.messageFont)

        // With no arguments map, init throws out of Host.call rather than replying.
        assertThrows(NullPointerException::class.java) { host.call("init") }
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", Host().call("unknown_method").kind)
    }

    /**
     * Both audit images are queued, but the launch reply carries only the first.
     */
    private fun queueScan(status: ZoomSessionStatus = SESSION_COMPLETED_SUCCESSFULLY, faceMap: String = "map", sessionId: String = "id") {
        val metrics = ZoomFaceBiometricMetrics(faceMap.toByteArray(), arrayOf("audit 1", "audit 2"))
        ZoomSessionActivity.queuedScans.add(ZoomSessionResult(status, metrics, sessionId))
    }

    /**
     * The launch consumes the first queued scan, and its reply is dropped.
     */
    private fun hostAfterLaunch() = Host().also { it.call("launch_liveness") }

    @Test
    fun launchRepliesWithTheFaceMapOfASuccessfulScan() {
        queueScan(faceMap = "map A", sessionId = "A")
        val data = Host().call("launch_liveness").value as Map<*, *>
        assertArrayEquals("map A".toByteArray(), data["face_map"] as ByteArray)
        assertEquals("A", data["session_id"])
        assertEquals("audit 1", data["audit_trail_image"])
    }

    @Test
    fun failedScanRepliesWithTheErrorCodeOfItsStatusAlone() {
        // Collects every report, so each check also proves the call was answered exactly once.
        fun launchReplies(): List<String> {
            val replies = mutableListOf<String>()
            Host().call("launch_liveness") { replies += "${it.kind} ${it.value}" }
            return replies
        }
        // CAMERA_PERMISSION_DENIED has no code of its own here and gives tryAgain.
        for ((status, code) in listOf(
            ZoomSessionStatus.USER_CANCELLED to "userCancelled",
            ZoomSessionStatus.TIMEOUT to "timeout",
            ZoomSessionStatus.LOCKED_OUT to "userLockedOut",
            ZoomSessionStatus.CONTEXT_SWITCH to "forceQuit",
            ZoomSessionStatus.CAMERA_PERMISSION_DENIED to "tryAgain"
        )) {
            queueScan(status)
            assertEquals(status.name, listOf("error $code"), launchReplies())
        }
        // A successful status with an empty face map is still answered with tryAgain.
        queueScan(faceMap = "")
        assertEquals(listOf("error tryAgain"), launchReplies())
        // Nothing queued: the session never started.
        assertEquals(listOf("error userCancelled"), launchReplies())
    }

    @Test
    fun acceptingTheFaceMapEndsTheSessionWithSuccess() {
        queueScan()
        val reply = hostAfterLaunch().call("liveness_succeeded")
        assertEquals("success", reply.kind)
        assertNull(reply.value)
    }

    @Test
    fun retryRepliesWithTheNextScan() {
        queueScan(faceMap = "first", sessionId = "1")
        queueScan(faceMap = "second", sessionId = "2")
        // The launch took "first", so the retry reply carries the second scan.
        val data = hostAfterLaunch().call("retry_liveness").value as Map<*, *>
        assertArrayEquals("second".toByteArray(), data["face_map"] as ByteArray)
        assertEquals("2", data["session_id"])
    }

    @Test
    fun cancelAfterAFaceMapRepliesTimeout() {
        queueScan()
        // The launch was already answered with the face map, so this error is the reply to the
        // cancel call alone.
        val reply = hostAfterLaunch().call("cancel_liveness")
        assertEquals("error", reply.kind)
        assertEquals("timeout", reply.value)
    }
}
