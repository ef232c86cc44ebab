/*
 * Harness for all the tests. It starts the MIDlet once in the headless emulator, with in-memory
 * RMS and the system class loader, restarts the StubServer for each test, and resets the views to
 * a fresh LoginPluginView. Anything touching views or connections runs through onLoop on the
 * UI-sync task thread, while the test thread polls with waitFor. tap presses one pixel inside the
 * corner of a component on the top DefaultView.
 */
package com.lorlevo;

import static org.junit.Assert.fail;

import com.framework.view.View;
import com.framework.view.ViewManager;
import com.lorlevo.charge.object.TaskManager;
import com.lorlevo.login.view.LoginPluginView;
import com.lorlevo.view.DefaultView;
import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.plugin.PluginImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.microemu.app.Headless;

import server.StubServer;

/**
 * Runs the game as the emulator does, headless, beside the stand-in server; taps go where the
 * canvas sends them, to the ViewManager on the loop thread.
 */
public class TestGame {
	/**
	 * Replaced by every start; tests may also stop it and assign a new one themselves.
	 */
	public static StubServer server;

	/** stubs/server.txt with one text replaced and lines added, as a file for the server. */
	public static String data(String from, String to, String extra) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get("stubs/server.txt")), "UTF-8");
		// Written to a temporary file deleted at JVM exit, since StubServer.start takes a path.
		File file = File.createTempFile("server", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write((text.replace(from, to) + extra).getBytes("UTF-8"));
		out.close();
		return file.getPath();
	}

	/** Starts the server anew on the data, and the MIDlet headless once; then a new login screen. */
	public static void start(String dataFile) throws Exception {
		if (GameMIDlet.instance == null) {
			// The null check makes later calls reuse the already running game.
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName() });
		}
		// Both connections are closed before the old server stops. Net's drop then finds no
		// current connection and sends no broken-connection event.
		reset();
		if (server != null) {
			server.stop();
		}
		server = StubServer.start(dataFile);
	}

	/** A new login screen, both connections closed, the plugin answering unpaid. */
	public static void reset() throws Exception {
		onLoop(new Runnable() {
			public void run() {
				GameMIDlet.getGameNet().close();
				GameMIDlet.getLoginNet().close();
				// Pops every view, so the new login screen is the only one.
				while (views().getCurrentView() != null) {
					views().removeView(views().getCurrentView());
				}
				views().addView(new LoginPluginView());
			}
		});
		// Runs after the loop task has finished, restoring the default plugin answer of 1 with
		// 未支付.
		PluginImpl.setAnswer(1, "未支付");
	}

	public static ViewManager views() {
		// Spins until the MIDlet and its ViewManager exist, since they may not yet right after
		// start.
		while (GameMIDlet.instance == null || GameMIDlet.instance.getViewManager() == null) {
			Thread.yield();
		}
		return GameMIDlet.instance.getViewManager();
	}

	public static View top() {
		return views().getCurrentView();
	}

	/** Runs the task on the loop thread and waits for it. */
	public static void onLoop(final Runnable task) throws InterruptedException {
		final boolean[] done = new boolean[1];
		// Called first so the task is queued only once the game is up.
		views();
		TaskManager.getInstance().submitUISyncTask(new Runnable() {
			public void run() {
				task.run();
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				// The timeout only bounds each single wait. The loop goes on until the flag is
				// set, so the caller returns only after the task has run.
				done.wait(5000);
			}
		}
	}

	/** Waits up to 10 s for a view of the type on top. */
	public static View waitFor(Class type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (type.isInstance(top())) {
				return top();
			}
			Thread.sleep(50);
		}
		// The message adds the 内容 text when the top view has one, so an unexpected dialog names
		// its text.
		fail("expected " + type.getName() + " on top, found " + top()
				+ (component("内容") != null ? " " + text("内容") : ""));
		return null;
	}

	public static Component component(String label) {
		// Assumes the top view is a DefaultView; any other view fails the cast.
		return ((DefaultView) top()).getUI().getComponent(label);
	}

	public static String text(String label) {
		return ((TextComponent) component(label)).getText();
	}

	/** A press on the component of the top view, as the canvas hands it on. */
	public static void tap(String label) throws InterruptedException {
		final Component c = component(label);
		if (c == null) {
			fail("no " + label + " on " + top());
		}
		onLoop(new Runnable() {
			public void run() {
				// c.x + 1 and c.y + 1 land inside the component's half-open rectangle. The press
				// goes through the ViewManager, which hands it to the view on top.
				views().pointerPressed(c.x + 1, c.y + 1);
			}
		});
	}

	public static void login(String account) throws InterruptedException {
		// Set before the tap; the tests rely on the plugin's sign-in reporting this account.
		System.setProperty("plugin.account", account);
		tap("登陆");
	}
}
