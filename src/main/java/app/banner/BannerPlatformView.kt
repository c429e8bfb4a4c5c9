/*
 * Shows a TbManager banner inside a Flutter platform view and reports its events to Dart. On
 * construction it opens a channel for this view id, asks TbManager to load a banner into a shared
 * FrameLayout, and turns each listener callback into a channel call. getView measures that
 * container and sends the size to Dart.
 */
package app.banner

import android.view.View
import android.widget.FrameLayout

import com.tb.mob.TbManager
import com.tb.mob.config.TbBannerConfig

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import yc.BannerHelper
import yc.ContainerFactory

class BannerPlatformView(messenger: BinaryMessenger, viewId: Int, data: Map<String, Any?>?) : PlatformView {
    private val container: FrameLayout = ContainerFactory.instance.create()
    /**
     * The name carries the view id, so view 3 talks over "mob_banner_view_3".
     */
    private var channel: MethodChannel? = MethodChannel(messenger, "mob_banner_view_$viewId")
    init {
        channel?.invokeMethod("initializing", null)
        // A null map throws here, and a missing or non-Double "width" fails the cast on the next
        // line.
        val id = data!!["id"] as String?
        val width = data["width"] as Double
        TbManager.loadBanner(
            TbBannerConfig.Builder()
                .codeId(id)
                .viewWidth(width.toInt())
                .viewHight(0)
                .container(container)
                .build(), BannerHelper.instance.context(),
            object: TbManager.BannerLoadListener {
                override fun onDismiss() {
                    channel?.invokeMethod("onDismiss", null)
                    // The container is cleared on dismiss and on failure, so no old banner stays
                    // on screen.
                    container.removeAllViews()
                }

                override fun onClicked() {
                    channel?.invokeMethod("onClick", null)
                }

                override fun onExposure() {
                    channel?.invokeMethod("onShow", null)
                }

                override fun onFail(message: String) {
                    channel?.invokeMethod("onError", message)
                    container.removeAllViews()
                }
            }
        )
    }


    override fun getView(): View {
        val size = BannerHelper.instance.measure(container)
        // Report the size only once the banner has a measured height
        if (size.height != 0.0) {
            // getView may be called many times, and each call with a nonzero height sends
            // onRendered again.
            channel?.invokeMethod(
                "onRendered",
                mapOf(
                    Pair("width", size.width),
                    Pair("height", size.height)
                )
            )
        }
        return container
    }

    override fun dispose() {
        container.removeAllViews()
    }
}
