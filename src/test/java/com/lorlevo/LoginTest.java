/*
 * Covers the login path through TestGame. It tests a first login into the field, with player,
 * plugin and RMS effects checked, and a repeat login through the server list. It also covers role
 * creation with its name errors, the plugin system properties, the version gate, and the dialogs
 * for a missing account, failed verification, a broken connection and an unreachable server. Views
 * are driven by tapping labels, and every dialog is confirmed through dialog.
 */
package com.lorlevo;

import static com.lorlevo.TestGame.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlevo.building.view.FieldView;
import com.lorlevo.login.view.CreateRoleView;
import com.lorlevo.login.view.LoginPluginView;
import com.lorlevo.login.view.ServerListView;
import com.lorlevo.main.view.MainView;
import com.lorlevo.player.Player;
import com.lorlevo.view.InfoDialogView;
import com.lorlevo.view.LoadingView;
import com.plugin.PluginFactory;
import com.plugin.PluginImpl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

import server.StubServer;

public class LoginTest {

	/**
	 * Tests share the one headless game in this JVM, so the plugin properties set by one test are
	 * cleared before the next.
	 */
	@After
	public void clearPlugin() {
		System.clearProperty("plugin.server");
		System.clearProperty("plugin.oldAccount");
		System.clearProperty("plugin.jodoPay");
	}

	/**
	 * Waits for the info dialog, checks its 内容 text and closes it with 确定. ChargeTest reuses this.
	 */
	static void dialog(String text) throws Exception {
		waitFor(InfoDialogView.class);
		assertEquals(text, text("内容"));
		tap("确定");
	}

	private static void typeName(String name) throws Exception {
		tap("名字");
		Display display = Display.getDisplay(GameMIDlet.instance);
		// Tapping the name field makes a native TextBox current on the Display; the loop waits for
		// it.
		while (!(display.getCurrent() instanceof TextBox)) {
			Thread.sleep(20);
		}
		TextBox box = (TextBox) display.getCurrent();
		box.setString(name);
		// Displayable has no public getter for its listener, so reflection fetches it.
		// commandAction is then called with a null command, submitting the typed text to the
		// game's listener.
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		((CommandListener) listener.invoke(box)).commandAction(null, box);
	}

	@Test
	public void firstLoginEntersTheFieldAndTheSecondChoosesTheServer() throws Exception {
		start("stubs/server.txt");
		login("hero");
		// Checked right after the tap, so the login press itself must push the LoadingView.
		assertTrue("" + top(), top() instanceof LoadingView);
		waitFor(FieldView.class);
		assertEquals("欢迎来到一区", text("欢迎"));
		assertEquals("领地 3", text("领地"));
		assertTrue(MainView.CHARGE_FLICKER);
		assertEquals("勇者", Player.getInstance().getBean().getPlayerName());
		assertArrayEquals(new String[] { "hero", "hero" }, ((PluginImpl) PluginFactory.getPlugin()).getGameSDKDate());
		RecordStore system = RecordStore.openRecordStore("system", false);
		assertEquals("10.00.00", new DataInputStream(new ByteArrayInputStream(system.getRecord(1))).readUTF());

		// reset keeps the RMS and the running server, so the second login of the same account
		// reaches the server list with 一区 marked as last used.
		reset();
		login("hero");
		waitFor(ServerListView.class);
		tap("一区 (上次登陆)");
		waitFor(FieldView.class);
		assertEquals("欢迎来到一区", text("欢迎"));
	}

	@Test
	public void aNewAccountCreatesItsRole() throws Exception {
		start("stubs/server.txt");
		login("newbie");
		waitFor(CreateRoleView.class);
		assertEquals("服务器：一区", text("服务器"));
		tap("创建");
		dialog("角色名不能为空");
		typeName("勇者");
		tap("创建");
		dialog("角色名已被使用");
		typeName("新人");
		tap("创建");
		waitFor(FieldView.class);
		assertEquals("欢迎来到一区", text("欢迎"));
		assertEquals("新人", Player.getInstance().getBean().getPlayerName());
	}

	@Test
	public void pluginSettingsSpecifyTheServerOldAccountsAndJodoPay() throws Exception {
		start("stubs/server.txt");
		// Port 1 is expected to refuse the connection, which ends in the connection-failure
		// dialog.
		System.setProperty("plugin.server", "localhost:1");
		login("hero");
		dialog("连接服务器失败，请稍后再试");
		System.setProperty("plugin.server", "localhost:9500");
		System.setProperty("plugin.oldAccount", "true");
		System.setProperty("plugin.jodoPay", "true");
		login("hero");
		waitFor(CreateRoleView.class);
		typeName("老玩家");
		tap("创建");
		waitFor(FieldView.class);
		assertArrayEquals(new Object[] { "hero#azOld", "1", "1", "老玩家", new Integer(1) },
				((PluginImpl) PluginFactory.getPlugin()).getInitData());
	}

	@Test
	public void busyServersListAndAForcedUpdateSendsNoLogin() throws Exception {
		// Changes the last field of the 一区 server line from 0 to 1 and requires version 10.01.00,
		// above the client's 10.00.00. Choosing the server then shows the update dialog and leaves
		// the list on top.
		start(data("server=1|一区|0", "server=1|一区|1", "version=10.01.00\nminVersion=10.01.00\n"));
		login("hero");
		waitFor(ServerListView.class);
		tap("一区");
		dialog("请更新版本到10.01.00");
		assertTrue(top() instanceof ServerListView);
	}

	@Test
	public void errorsEndInTheirDialogs() throws Exception {
		start("stubs/server.txt");
		// An empty account is expected to fail at sign-in and leave the login screen on top.
		login("");
		dialog("登陆失败：没有账号");
		assertTrue(top() instanceof LoginPluginView);

		login("ghost");
		waitFor(CreateRoleView.class);
		reset();
		login("ghost");
		waitFor(ServerListView.class);
		// The server is restarted on the same data between listing and choosing the server, and
		// the test expects the login check to fail after that.
		server.stop();
		server = StubServer.start("stubs/server.txt");
		tap("一区 (上次登陆)");
		dialog("登陆验证失败");

		reset();
		login("ghost");
		waitFor(CreateRoleView.class);
		// Stopping the server while a game connection is open must end in the broken-connection
		// dialog.
		server.stop();
		dialog("与服务器的连接已断开，请重新登陆");
		reset();
		// The server is still stopped, so this login cannot connect.
		login("hero");
		dialog("连接服务器失败，请稍后再试");
	}
}
