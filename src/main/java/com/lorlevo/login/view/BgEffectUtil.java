/*
 * Shared cloud animator: init must be called with a UI holding 云 and the screen width before
 * update moves anything, and until then update does nothing.
 */
package com.lorlevo.login.view;

import com.lzlm.component.Component;
import com.lzlm.component.UI;

/**
 * Moves the login UI's cloud, the component 云, one step a frame across the screen, wrapping.
 */
public class BgEffectUtil {
	private static BgEffectUtil instance;
	private Component cloud;
	private int width;

	public static BgEffectUtil getInstance() {
		if (instance == null) {
			instance = new BgEffectUtil();
		}
		return instance;
	}

	public void init(UI ui, int w) {
		cloud = ui.getComponent("云");
		width = w;
	}

	public void update() {
		if (cloud != null) {
			// Moves one pixel per frame; once x reaches the width it jumps to minus the cloud's
			// width so it re-enters from the left, e.g. with w 240 and a 60 px cloud, x goes from
			// 240 to -60.
			cloud.x = cloud.x >= width ? -cloud.w : cloud.x + 1;
		}
	}
}
