package kz.brireria.zoom

import android.app.Activity
import android.content.Intent
import com.facetec.zoom.sdk.ZoomSessionActivity
import io.flutter.app.FlutterHostActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part under Robolectric, as a Flutter app and Android join the plugin: it is started
 * through registerWith on the engine's activity stand-in, each call goes through the channel, and the
 * SDK's session screen runs once started and hands its result back once it has ended.
 * Shared by the tests and the example.
 */
class Host {
    /**
     * setup() takes the activity through resume, so it can start the session screen for result.
     */
    val activity: FlutterHostActivity = Robolectric.buildActivity(FlutterHostActivity::class.java).setup().get()
    private var screen: Pair<Intent, Activity>? = null

    init {
        ZoomPlugin.registerWith(activity)
    }

    fun call(method: String, arguments: Map<String, Any?>? = null, report: (Reply) -> Unit = {}): Reply {
        val reply = Reply(report)
        activity.invokeMethod("kz.brireria.did/zoom", MethodCall(method, arguments), reply)
        // Each started screen is taken once, so a later call does not build it again.
        shadowOf(activity).nextStartedActivityForResult?.let {
            // Building the screen runs its onCreate, which takes the next queued scan at once, so
            // scans must be queued before the launching call.
            screen = it.intent to Robolectric.buildActivity(ZoomSessionActivity::class.java, it.intent).setup().get()
        }
        // The screen is kept across calls, so a later call that succeeds, retries or cancels can
        // end it.
        val (request, screenActivity) = screen ?: return reply
        if (screenActivity.isFinishing) {
            screen = null
            // Cleared first, so the result is delivered only once. It reaches the plugin through
            // the activity's result listeners.
            shadowOf(activity).receiveResult(request, shadowOf(screenActivity).resultCode, shadowOf(screenActivity).resultIntent)
        }
        return reply
    }
}

/** What one call got back: kind is success, error or notImplemented; value the result or the error code. */
class Reply(private val report: (Reply) -> Unit = {}) : MethodChannel.Result {
    // Stays null until the call is answered.
    var kind: String? = null
    var value: Any? = null

    override fun success(result: Any?) = answer("success", result)

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer("error", errorCode)

    override fun notImplemented() = answer("notImplemented", null)

    private fun answer(kind: String, value: Any?) {
        this.kind = kind
        this.value = value
        report(this)
    }
}
