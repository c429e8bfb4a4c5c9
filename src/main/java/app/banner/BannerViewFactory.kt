/*
 * Builds a BannerPlatformView for each platform-view request, decoding its creation parameters
 * with StandardMessageCodec.
 */
package app.banner

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class BannerViewFactory(private val messenger: BinaryMessenger): PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, id: Int, message: Any?): PlatformView {
        // This cast is unchecked; a null message still passes and fails later in
        // BannerPlatformView.
        val data = message as Map<String, Any?>?
        return BannerPlatformView(messenger, id, data)
    }
}
