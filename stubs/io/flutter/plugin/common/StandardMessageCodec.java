package io.flutter.plugin.common;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Flutter's standard codec: encodes strings, numbers, lists and maps as UTF-8 JSON.
 * Numbers decode as Double.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
    private static final Gson GSON = new Gson();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return ByteBuffer.wrap(GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return GSON.fromJson(StandardCharsets.UTF_8.decode(message).toString(), Object.class);
    }
}
