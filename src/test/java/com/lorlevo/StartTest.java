/*
 * Starts the game headless and waits for the login screen. It checks the version text and the 登陆
 * button, then confirms the 云 component's x changes within 300 ms, showing the screen animates.
 */
package com.lorlevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorlevo.login.view.LoginPluginView;

import org.junit.Test;

public class StartTest {

	@Test
	public void startsOnTheLoginScreen() throws Exception {
		TestGame.start("stubs/server.txt");
		TestGame.waitFor(LoginPluginView.class);
		assertEquals("10.00.00", TestGame.text("版本号"));
		assertNotNull(TestGame.component("登陆"));
		int x = TestGame.component("云").x;
		Thread.sleep(300);
		assertTrue("the cloud moves", TestGame.component("云").x != x);
	}
}
