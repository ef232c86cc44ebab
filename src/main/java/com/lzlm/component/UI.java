/*
 * Parses a UI text resource into components kept in file order, then serves lookups by label, hit
 * tests and painting. Later lines count as higher: getComponentAt scans from the end, and paint
 * draws in file order, so later components cover earlier ones.
 */
package com.lzlm.component;

import com.util.text.TextUtil;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Components of a /ui/*.bin file, one a line: "button|text label x y w h".
 */
public class UI {
	private Vector components = new Vector();

	public UI(String path) throws IOException {
		String[] lines = TextUtil.split(TextUtil.readResource(path, "utf-8"), "\n");
		for (int i = 0; i < lines.length; i++) {
			// trim also drops a trailing carriage return. Splitting is at single spaces, so a
			// label containing a space, or two spaces between fields, gives a count other than six
			// and the line is skipped.
			String[] f = TextUtil.split(lines[i].trim(), " ");
			if (f.length == 6) {
				int x = Integer.parseInt(f[2]), y = Integer.parseInt(f[3]);
				int w = Integer.parseInt(f[4]), h = Integer.parseInt(f[5]);
				// Only the exact kind text makes a TextComponent. Any other first word makes a
				// plain Component.
				addComponent("text".equals(f[0]) ? new TextComponent(f[1], x, y, w, h) : new Component(f[1], x, y, w, h));
			}
		}
	}

	public void addComponent(Component component) {
		components.addElement(component);
	}

	public Component getComponent(String label) {
		for (int i = 0; i < components.size(); i++) {
			Component c = (Component) components.elementAt(i);
			// When labels repeat, the first match in file order wins.
			if (c.getLabel().equals(label)) {
				return c;
			}
		}
		return null;
	}

	/** The top-most component under the point, or null. */
	public Component getComponentAt(int x, int y) {
		for (int i = components.size() - 1; i >= 0; i--) {
			Component c = (Component) components.elementAt(i);
			if (c.contains(x, y)) {
				return c;
			}
		}
		return null;
	}

	/** Clears the area the components cover, then draws them. */
	public void paint(Graphics g) {
		// Example: components (10,20,30,40) and (50,5,10,10) give x0=10, y0=5, x1=60, y1=60, so
		// white fills 50 by 55 pixels from (10,5).
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = 0, y1 = 0;
		for (int i = 0; i < components.size(); i++) {
			Component c = (Component) components.elementAt(i);
			x0 = Math.min(x0, c.x);
			y0 = Math.min(y0, c.y);
			x1 = Math.max(x1, c.x + c.w);
			y1 = Math.max(y1, c.y + c.h);
		}
		g.setColor(0xFFFFFF);
		g.fillRect(x0, y0, x1 - x0, y1 - y0);
		for (int i = 0; i < components.size(); i++) {
			((Component) components.elementAt(i)).paint(g);
		}
	}
}
