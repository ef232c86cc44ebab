/*
 * Base of everything a ViewManager stacks. The manager sets the parent and calls load with the
 * screen size when the view is added. It calls update and paint each frame and pointerPressed on a
 * touch, and calls release when the view is removed.
 */
package com.framework.view;

import javax.microedition.lcdui.Graphics;

/**
 * A screen or dialog held by a ViewManager.
 */
public abstract class View {
	private ViewManager parent;

	public ViewManager getParent() {
		return parent;
	}

	/**
	 * Package-private so only ViewManager assigns it; removal does not clear it.
	 */
	void setParent(ViewManager parent) {
		this.parent = parent;
	}

	/** Called when the view is added, with the screen size. */
	protected abstract void load(int w, int h);

	protected void release() {
	}

	protected void update() {
	}

	protected abstract void paint(Graphics g);

	protected abstract void pointerPressed(int x, int y);
}
