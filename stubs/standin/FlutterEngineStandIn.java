package standin;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Stand-in for the Flutter engine, which cannot run here: it attaches a plugin, keeps the view
 * factories registered with it, creates a platform view from creation params passed through the
 * factory's codec, and keeps every message sent to the Dart side as "channel {method=.., args=..}".
 */
public final class FlutterEngineStandIn implements BinaryMessenger, PlatformViewRegistry {
    public final List<String> messages = new ArrayList<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Context context;

    public FlutterEngineStandIn(Context context) {
        this.context = context;
    }

    public void attach(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, this, this));
    }

    public PlatformView createView(String viewType, int viewId, Object params) {
        PlatformViewFactory factory = factories.get(viewType);
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        return factory.create(context, viewId, codec.decodeMessage(codec.encodeMessage(params)));
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        messages.add(channel + " " + StandardMessageCodec.INSTANCE.decodeMessage(message));
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }
}
