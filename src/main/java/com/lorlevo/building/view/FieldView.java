/*
 * Main-screen view of one fief. Both text components take their text from getText: the 领地 one
 * shows the field's id, and the other shows the welcome line, which stays empty until welcome sets
 * it with a server name.
 */
package com.lorlevo.building.view;

import com.lorlevo.building.object.Field;
import com.lorlevo.main.view.MainView;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;
import com.lzlm.component.model.TextModel;

import java.util.Hashtable;

/**
 * Shows a fief of the player, with a welcome once the player has entered a server.
 */
public class FieldView extends MainView implements TextModel {
	private Field field;
	private String welcome;

	public FieldView(Field field) {
		super("field.bin");
		this.field = field;
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
		((TextComponent) ui.getComponent("领地")).setModel(this);
		((TextComponent) ui.getComponent("欢迎")).setModel(this);
	}

	public void welcome(String serverName) {
		welcome = "欢迎来到" + serverName;
	}

	/**
	 * Any label other than 领地 gets the welcome text, e.g. field 3 shows "领地 3", and after
	 * welcome("S1") the other line shows "欢迎来到S1".
	 */
	public String getText(TextComponent component) {
		if (component.getLabel().equals("领地")) {
			return "领地 " + field.getId();
		}
		return welcome == null ? "" : welcome;
	}
}
