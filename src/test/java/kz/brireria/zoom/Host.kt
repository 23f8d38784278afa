package kz.brireria.zoom

import io.flutter.app.FlutterHostActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric

/**
 * The host's part under Robolectric, as a Flutter app and Android join the plugin: it is started
 * through registerWith on the engine's activity stand-in, and each call goes through the channel.
 * Shared by the tests and the example.
 */
class Host {
    val activity: FlutterHostActivity = Robolectric.buildActivity(FlutterHostActivity::class.java).setup().get()

    init {
        ZoomPlugin.registerWith(activity)
    }

    fun call(method: String, arguments: Map<String, Any?>? = null, report: (Reply) -> Unit = {}): Reply {
        val reply = Reply(report)
        activity.invokeMethod("kz.brireria.did/zoom", MethodCall(method, arguments), reply)
        return reply
    }
}

/** What one call got back: kind is success, error or notImplemented; value the result or the error code. */
class Reply(private val report: (Reply) -> Unit = {}) : MethodChannel.Result {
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
