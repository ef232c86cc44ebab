/*
 * Dialog built from info_dialog.bin that serves as the TextModel of its 内容 text component, so that
 * component draws the given text. A tap on 确定 removes the dialog.
 */
package com.lorlevo.view;

import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;
import com.lzlm.component.model.TextModel;

import java.util.Hashtable;

/**
 * Shows a text; 确定 closes it.
 */
public class InfoDialogView extends DefaultView implements TextModel {
	private String text;

	public InfoDialogView(String text) {
		super("info_dialog.bin");
		this.text = text;
	}

	/**
	 * Requires info_dialog.bin to declare 内容 as a text line. Otherwise the cast or the call fails
	 * here.
	 */
	protected void init(UI ui, Hashtable images, int w, int h) {
		((TextComponent) ui.getComponent("内容")).setModel(this);
	}

	public String getText(TextComponent component) {
		return text;
	}

	protected void touchAction(Object obj) {
		if ("确定".equals(((Component) obj).getLabel())) {
			getParent().removeView(this);
		}
	}
}
