// Stand-in for the Flutter engine's Dart executor (no Dart code runs here): keeps the channel handlers and lets a test or script play the Dart side.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Driver entry points (call them on the main thread, as Flutter calls handlers there):
 * invokeMethod plays a Dart call on a method channel; listen plays Dart subscribing to an event
 * channel, so whatever the app sends on it reaches the given sink.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers =
            new HashMap<String, MethodChannel.MethodCallHandler>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers =
            new HashMap<String, EventChannel.StreamHandler>();

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** Calls the channel's handler with a MethodCall; with no handler, answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = methodHandlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Calls the channel's StreamHandler.onListen with the sink; false if none is registered. */
    public boolean listen(String channel, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        // Arguments are always null here; in Flutter, onListen gets what Dart passed to
        // receiveBroadcastStream.
        handler.onListen(null, sink);
        return true;
    }
}
