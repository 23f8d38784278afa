// Stand-in for the Flutter engine's BinaryMessenger: it routes calls by channel name, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
