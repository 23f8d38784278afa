package kz.brireria.zoom

import com.facetec.zoom.sdk.ZoomFaceBiometricMetrics
import com.facetec.zoom.sdk.ZoomSessionActivity
import com.facetec.zoom.sdk.ZoomSessionResult
import com.facetec.zoom.sdk.ZoomSessionStatus
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Plays the Flutter engine's part, as no engine is available here: reads the file that -Dcalls names,
 * queues each scan line for the SDK stand-in's camera, sends each other line as a call and prints the replies.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val host = Host()
        // Without -Dcalls the property is null and File(null) throws, so the run stops before any
        // call.
        for (line in File(System.getProperty("calls")).readLines().map { it.trim() }) {
            if (line.isEmpty() || line.startsWith("#")) continue
            val words = line.split(Regex("\\s+"))
            // Words without "=" are dropped, and a value keeps any later "=": "key=a=b" gives key
            // to "a=b". A repeated key keeps its last value.
            val arguments = words.drop(1).filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
            if (words[0] == "scan") {
                val metrics = ZoomFaceBiometricMetrics(arguments["face_map"]?.toByteArray(), arguments["audit"]?.let { arrayOf(it) })
                // A bare "scan" or an unknown status throws here, outside the try, and ends the
                // whole run.
                ZoomSessionActivity.queuedScans.add(ZoomSessionResult(ZoomSessionStatus.valueOf(words[1]), metrics, arguments["session_id"]))
                continue
            }
            try {
                host.call(words[0], arguments) {
                    println("${words[0]} -> ${it.kind}" + if (it.kind == "notImplemented") "" else " ${text(it.value)}")
                }
            } catch (e: Exception) {
                println("${words[0]} -> threw $e")
            }
        }
    }

    /**
     * Byte arrays are printed as text and maps are converted value by value, so a face map shows
     * up readable.
     */
    private fun text(value: Any?): Any? = when (value) {
        is ByteArray -> String(value)
        is Map<*, *> -> value.mapValues { text(it.value) }
        else -> value
    }
}
