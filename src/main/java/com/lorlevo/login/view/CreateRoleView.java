/*
 * Screen for naming a role on a server known only by id and name. init stores that server with
 * setFastLoginData, using a ServerBean that has no address. Tapping the name text swaps the
 * display to a native TextBox, and its 确定 command stores the text and returns to the game canvas.
 * 创建 shows a LoadingView and sends user_newCreatePlayer with the current name over the game net.
 */
package com.lorlevo.login.view;

import com.common.valueObject.ServerBean;
import com.lorlevo.GameMIDlet;
import com.lorlevo.view.LoadingView;
import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;
import com.lzlm.component.model.TextModel;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Creates the role on the chosen server: the name is typed in a TextBox, 创建 sends it. The reply
 * enters the field as a login does.
 */
public class CreateRoleView extends LoginServerView implements TextModel {
	private static final String LABEL_TEXT_SERVER = "服务器";
	private static final String LABEL_TEXT_NAME = "名字";
	private static final String LABEL_BUTTON_CREATE = "创建";
	private String serverName;
	private int serverId;
	private String name = "";

	public CreateRoleView(String serverName, int serverId) {
		super("create_role.bin");
		this.serverName = serverName;
		this.serverId = serverId;
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
		super.init(ui, images, w, h);
		// Only the id and name are known here, so the bean's ip stays null and its port 0.
		setFastLoginData(new ServerBean(serverId, serverName));
		((TextComponent) ui.getComponent(LABEL_TEXT_SERVER)).setModel(this);
		((TextComponent) ui.getComponent(LABEL_TEXT_NAME)).setModel(this);
	}

	public String getText(TextComponent component) {
		if (component.getLabel().equals(LABEL_TEXT_SERVER)) {
			return "服务器：" + serverName;
		}
		return "角色名：" + name;
	}

	protected void touchAction(Object obj) {
		String label = ((Component) obj).getLabel();
		if (LABEL_TEXT_NAME.equals(label)) {
			// The box starts with the current name, takes any text up to 12 characters and
			// replaces the canvas on the display.
			final TextBox box = new TextBox("角色名", name, 12, TextField.ANY);
			box.addCommand(new Command("确定", Command.OK, 1));
			box.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable d) {
					// Called by the display rather than through TaskManager; getText and 创建 read
					// the stored name later.
					name = box.getString();
					Display.getDisplay(GameMIDlet.instance).setCurrent(GameMIDlet.instance.getCanvas());
				}
			});
			Display.getDisplay(GameMIDlet.instance).setCurrent(box);
		} else if (LABEL_BUTTON_CREATE.equals(label)) {
			getParent().addView(new LoadingView());
			// The name is sent as it stands, which is empty if the box was never confirmed.
			GameMIDlet.getGameNet().getFactory().user_newCreatePlayer(name);
		}
	}

	/**
	 * Does nothing for this view.
	 */
	protected void connectAndVersionSuccess() {
	}
}
