package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Flutter engine's messenger (the engine cannot run here): carries encoded
 * messages from the platform side to a named channel.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
