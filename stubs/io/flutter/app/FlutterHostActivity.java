// Stand-in for the Flutter engine's activity: the registrar, which hands each method call to the handler
// of its channel and each activity result to the listeners.
package io.flutter.app;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterHostActivity extends Activity implements PluginRegistry.Registrar, BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<PluginRegistry.ActivityResultListener> listeners = new ArrayList<>();

    public Activity activity() {
        return this;
    }

    public BinaryMessenger messenger() {
        return this;
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        listeners.add(listener);
    }

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** What a call from Dart does. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        // Handler exceptions propagate to the caller here, while Flutter catches them and replies
        // with an error.
        handlers.get(channel).onMethodCall(call, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginRegistry.ActivityResultListener listener : listeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }
}
