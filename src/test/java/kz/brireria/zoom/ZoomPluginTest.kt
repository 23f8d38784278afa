package kz.brireria.zoom

import android.app.Activity
import com.facetec.zoom.sdk.ZoomCustomization
import com.facetec.zoom.sdk.ZoomSDK
import com.facetec.zoom.sdk.ZoomSessionActivity
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZoomPluginTest {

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
    fun initIsRefusedByTheLicenceCheckAfterSettingTheCustomization() {
        val host = Host()
        val reply = host.call("init", mapOf("device_license_key" to "any key"))
        assertEquals("success", reply.kind)
        assertEquals(false, reply.value)

        val customization = ZoomSDK.customization
        assertEquals(host.activity.getString(R.string.zoom_liveness_completed), ZoomCustomization.overrideResultScreenSuccessMessage)
        assertEquals(R.drawable.zoom_skip_guidance, customization.overlayCustomization.brandingImage)
        assertNotNull(customization.guidanceCustomization.headerFont)
        assertNotNull(customization.resultScreenCustomization.messageFont)

        assertThrows(NullPointerException::class.java) { host.call("init") }
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", Host().call("unknown_method").kind)
    }
}
