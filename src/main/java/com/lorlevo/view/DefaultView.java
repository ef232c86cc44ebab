/*
 * Base view that parses its UI file in load and passes it to init, together with an empty image
 * table and the size. paint delegates to the UI. A pointer press reaches touchAction only when it
 * hits a component, and it arrives as the top-most component at that point.
 */
package com.lorlevo.view;

import com.framework.view.View;
import com.lzlm.component.Component;
import com.lzlm.component.UI;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * A view drawn from /ui/ + uiPath: loaded when the view is added, then handed to init. A touch on
 * one of its components calls touchAction with that component.
 */
public class DefaultView extends View {
	private String uiPath;
	private UI ui;

	public DefaultView(String uiPath) {
		this.uiPath = uiPath;
	}

	protected void load(int w, int h) {
		try {
			ui = new UI("/ui/" + uiPath);
		} catch (IOException e) {
			// load cannot throw IOException, so a missing or unreadable file becomes an unchecked
			// exception, keeping only the message.
			throw new RuntimeException(e.getMessage());
		}
		init(ui, new Hashtable(), w, h);
	}

	public UI getUI() {
		return ui;
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
	}

	protected void touchAction(Object obj) {
	}

	protected void paint(Graphics g) {
		ui.paint(g);
	}

	protected void pointerPressed(int x, int y) {
		Component component = ui.getComponentAt(x, y);
		if (component != null) {
			touchAction(component);
		}
	}
}
