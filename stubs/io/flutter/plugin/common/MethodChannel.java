package io.flutter.plugin.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's method channel: a call goes through the messenger as the map
 * {method, args}, encoded with the standard codec.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("method", method);
        call.put("args", arguments);
        messenger.send(name, StandardMessageCodec.INSTANCE.encodeMessage(call));
    }
}
