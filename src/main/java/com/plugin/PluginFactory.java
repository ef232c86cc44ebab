/*
 * Creates the plugin by reflection on the first request and caches it. A build only needs a
 * PluginImpl class with a public no-argument constructor, and a missing class surfaces as a
 * RuntimeException.
 */
package com.plugin;

/**
 * Loads the plugin of this channel build, com.plugin.PluginImpl, once.
 */
public class PluginFactory {
	private static Plugin plugin;

	public static Plugin getPlugin() {
		if (plugin == null) {
			try {
				plugin = (Plugin) Class.forName("com.plugin.PluginImpl").newInstance();
			} catch (Exception e) {
				throw new RuntimeException("没有插件 com.plugin.PluginImpl: " + e);
			}
		}
		return plugin;
	}
}
