/*
 * Starts the game once, on the first startApp: it sets up charging and the player, builds a
 * full-screen canvas that paints white and then the view stack, and queues the login view as the
 * first task. A separate thread then loops until destroyApp: run queued tasks, update views,
 * repaint, sleep 50 ms. Touches and network replies are queued through TaskManager, so the view
 * changes they cause happen on the loop thread; painting happens on the display thread.
 */
package com.lorlevo;

import com.codeSmith.EventHandlerManager;
import com.codeSmith.plat.PlatHandlerManager;
import com.framework.view.ViewManager;
import com.lorlevo.charge.object.Charge;
import com.lorlevo.charge.object.TaskManager;
import com.lorlevo.login.view.LoginPluginView;
import com.lorlevo.net.Net;
import com.lorlevo.player.Player;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game: one Canvas with a ViewManager that starts on the login screen, and a loop thread that
 * runs the queued tasks, updates the views and repaints about 20 times a second.
 */
public class GameMIDlet extends MIDlet implements Runnable {
	public static GameMIDlet instance;
	public static final String version = "10.00.00";
	/**
	 * Each Net is bound to one dispatcher: game replies go to EventHandlerManager, login-server
	 * messages to PlatHandlerManager.
	 */
	private static Net gameNet = new Net(EventHandlerManager.getInstance());
	private static Net loginNet = new Net(PlatHandlerManager.getInstance());
	private ViewManager viewManager;
	private Canvas canvas;
	private boolean running;

	public static String getScriptPath() {
		return "/script/";
	}

	public static String getLanguagePath() {
		return "/language/";
	}

	public static Net getGameNet() {
		return gameNet;
	}

	public static Net getLoginNet() {
		return loginNet;
	}

	public ViewManager getViewManager() {
		return viewManager;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	protected void startApp() {
		// A later startApp, e.g. after a pause, returns here and keeps the running loop and views.
		if (running) {
			return;
		}
		instance = this;
		Charge.init();
		Player.getInstance();
		canvas = new Canvas() {
			protected void paint(Graphics g) {
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, getWidth(), getHeight());
				viewManager.paint(g);
			}

			protected void pointerPressed(final int x, final int y) {
				// Queued rather than dispatched at once, so the touch reaches the top view on the
				// loop thread, after the tasks queued before it.
				TaskManager.getInstance().submitUISyncTask(new Runnable() {
					public void run() {
						viewManager.pointerPressed(x, y);
					}
				});
			}
		};
		canvas.setFullScreenMode(true);
		// The size is read after full-screen mode is set, and every view's load receives these
		// numbers.
		viewManager = new ViewManager(canvas.getWidth(), canvas.getHeight());
		Display.getDisplay(this).setCurrent(canvas);
		running = true;
		// Queued, not added directly, so the loop thread's first runTasks adds the view and runs
		// its load.
		TaskManager.getInstance().submitUISyncTask(new Runnable() {
			public void run() {
				viewManager.addView(new LoginPluginView());
			}
		});
		new Thread(this).start();
	}

	public void run() {
		while (running) {
			try {
				TaskManager.getInstance().runTasks();
				// A RuntimeException from a task or an update is printed and the frame goes on;
				// the rest of that task batch is lost, because runTasks has already cleared the
				// queue.
				viewManager.update();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			canvas.repaint();
			try {
				// The frame's own work adds to these 50 ms, so at most 20 frames run per second.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// Clearing the flag ends the loop after its current frame.
		running = false;
		gameNet.close();
		loginNet.close();
	}
}
