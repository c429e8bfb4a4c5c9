package app.banner

import io.flutter.embedding.engine.plugins.FlutterPlugin

import yc.ContainerFactory

/**
 * Registers the banner platform view with the Flutter engine under the view type
 * "mob_banner_view".
 */
class BannerPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        ContainerFactory.instance.context = binding.applicationContext
        binding.platformViewRegistry.registerViewFactory("mob_banner_view", BannerViewFactory(binding.binaryMessenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
