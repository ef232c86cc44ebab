/*
 * Owns the view stack for the canvas. addView wires the parent and loads the view before pushing
 * it, so load runs before the first update or paint. update and paint walk a snapshot, so views
 * may add or remove views during the walk.
 */
package com.framework.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Stack of views: every view is updated and painted bottom to top, touches go to the top view.
 */
public class ViewManager {
	private Vector views = new Vector();
	private int w, h;

	public ViewManager(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public View getCurrentView() {
		return views.isEmpty() ? null : (View) views.lastElement();
	}

	public void addView(View view) {
		view.setParent(this);
		view.load(w, h);
		views.addElement(view);
	}

	public void removeView(View view) {
		// removeElement returns false for a view not held, so release runs only when something was
		// actually removed.
		if (views.removeElement(view)) {
			view.release();
		}
	}

	private View[] copy() {
		View[] copy = new View[views.size()];
		views.copyInto(copy);
		return copy;
	}

	public void update() {
		// Walks a snapshot and skips views that an earlier view's update removed this frame. Views
		// added during the walk wait for the next frame.
		View[] copy = copy();
		for (int i = 0; i < copy.length; i++) {
			if (views.contains(copy[i])) {
				copy[i].update();
			}
		}
	}

	public void paint(Graphics g) {
		// No contains check here: every view in the snapshot is painted, lowest first, so the top
		// view paints last and over the others.
		View[] copy = copy();
		for (int i = 0; i < copy.length; i++) {
			copy[i].paint(g);
		}
	}

	public void pointerPressed(int x, int y) {
		View view = getCurrentView();
		if (view != null) {
			view.pointerPressed(x, y);
		}
	}
}
