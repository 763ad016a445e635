/*
 * Stand-in for VisionCamera's frame-processor API (npm only, not served): plugins register an
 * initializer by name; JavaScript's initFrameProcessorPlugin(name, options) gets a new plugin
 * through getPlugin.
 */
package com.mrousavy.camera.frameprocessors;

import java.util.HashMap;
import java.util.Map;

public final class FrameProcessorPluginRegistry {
    public interface PluginInitializer {
        FrameProcessorPlugin initializePlugin(VisionCameraProxy proxy, Map<String, Object> options);
    }

    private static final Map<String, PluginInitializer> PLUGINS = new HashMap<>();

    private FrameProcessorPluginRegistry() {}

    public static synchronized void addFrameProcessorPlugin(String name, PluginInitializer initializer) {
        if (PLUGINS.containsKey(name)) {
            throw new IllegalStateException("Tried to add a Frame Processor Plugin with a name that already exists! "
                + "Either choose unique names, or remove the unused plugin. Name: " + name);
        }
        PLUGINS.put(name, initializer);
    }

    public static synchronized FrameProcessorPlugin getPlugin(String name, VisionCameraProxy proxy, Map<String, Object> options) {
        PluginInitializer initializer = PLUGINS.get(name);
        return initializer == null ? null : initializer.initializePlugin(proxy, options);
    }
}
