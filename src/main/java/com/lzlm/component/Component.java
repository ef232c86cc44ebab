/*
 * Holds the rectangle and label of one UI element, hit-tests points against it and paints it as a
 * grey box with a centred label.
 */
package com.lzlm.component;

import javax.microedition.lcdui.Graphics;

/**
 * A button of a UI file: a framed box with its label in the middle.
 */
public class Component {
	public int x, y, w, h;
	private String label;

	public Component(String label, int x, int y, int w, int h) {
		this.label = label;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public String getLabel() {
		return label;
	}

	public boolean contains(int px, int py) {
		// Bounds are half-open: with x=10 and w=20, points 10 to 29 hit and 30 does not.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public void paint(Graphics g) {
		g.setColor(0xDDDDDD);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000);
		// drawRect covers w+1 by h+1 pixels, hence w - 1 and h - 1 to keep the outline inside the
		// filled area.
		g.drawRect(x, y, w - 1, h - 1);
		g.drawString(label, x + w / 2, y + (h - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
	}
}
