/*
 * Text element drawn in black at its top-left corner, without a box. The string comes from the
 * TextModel when one is set, otherwise from the label.
 */
package com.lzlm.component;

import com.lzlm.component.model.TextModel;

import javax.microedition.lcdui.Graphics;

/**
 * A text of a UI file: shows its model's text, or its label when there is none.
 */
public class TextComponent extends Component {
	private TextModel model;

	public TextComponent(String label, int x, int y, int w, int h) {
		super(label, x, y, w, h);
	}

	public void setModel(TextModel model) {
		this.model = model;
	}

	public String getText() {
		String text = model == null ? null : model.getText(this);
		// A model that returns null also falls back to the label, so the text written in the UI
		// file shows until the model supplies one.
		return text == null ? getLabel() : text;
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.drawString(getText(), x, y, Graphics.TOP | Graphics.LEFT);
	}
}
