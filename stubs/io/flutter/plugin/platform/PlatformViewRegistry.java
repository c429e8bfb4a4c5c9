package io.flutter.plugin.platform;

/**
 * Stand-in for the engine's registry of platform view factories, by view type.
 */
public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
