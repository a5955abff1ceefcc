// Stand-in for the Flutter embedding (not served here): called members only. There is no Dart VM;
// a caller plays the Dart side through DartExecutor.
package io.flutter.plugin.common;

/** Carries method calls between the platform and the Dart side of one engine, unencoded. */
public interface BinaryMessenger {
    /** The platform's handler of a channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the platform to the Dart side. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
