/*
 * Drives the recharge screens end to end through TestGame. Each test starts the StubServer on a
 * data file, logs in as hero, opens the charge view and taps cards. It then checks which view ends
 * on top, which dialog text appears, and what reached the plugin or the server.
 */
package com.lorlevo;

import static com.lorlevo.LoginTest.dialog;
import static com.lorlevo.TestGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorlevo.building.view.FieldView;
import com.lorlevo.charge.view.ChargeChooseView;
import com.lorlevo.charge.view.ChargeInputView;
import com.lorlevo.view.ConfirmDialogView;
import com.lorlevo.view.LoadingView;
import com.plugin.PluginFactory;
import com.plugin.PluginImpl;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class ChargeTest {
	/**
	 * Lines appended to the server data by TestGame.data. Each adds a card whose label the tests
	 * tap, such as 卡7300.
	 */
	private static final String MORE_CHANNELS = "channel=2000|银行卡|||10:1:卡2000:C2000\n"
			+ "channel=5000|充值卡|||10:1:卡5000:C5000\n" + "channel=7300|台湾|||10:1:卡7300:C7300\n"
			+ "channel=6100|联通|||10:1:卡6100:C6100\n" + "channel=7500|越南|||10:1:卡7500:C7500\n"
			+ "channel=7501|越南点卡|||10:1:卡7501:C7501\n" + "channel=9400|九游|||10:1:卡9400:C9400\n"
			+ "channel=8200|网银|||10:1:卡8200:C8200\n";

	private static void enterCharge(String data) throws Exception {
		start(data);
		login("hero");
		waitFor(FieldView.class);
		tap("充值");
		waitFor(ChargeChooseView.class);
	}

	/** Taps the card; a LoadingView is on top until the answer comes. */
	private static void pay(String card) throws Exception {
		tap(card);
		// Checked at once after tap, which returns when the press has run on the loop thread, so
		// the press itself must push the LoadingView.
		assertTrue(card + " pushes a LoadingView", top() instanceof LoadingView);
		waitFor(ChargeChooseView.class);
	}

	@Test
	public void aCardPaysAndTheUnpaidAnswerClosesTheLoading() throws Exception {
		enterCharge("stubs/server.txt");
		pay("100金币");
	}

	@Test
	public void channelsEndAsTheirBranchesSay() throws Exception {
		final Vector messages = new Vector();
		// Collects the text of emulator messages, to find the pay URL reported for the 1000金币
		// card.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
		enterCharge("stubs/server.txt");
		tap("1000金币");
		waitFor(ChargeChooseView.class);
		// Polls up to 100 × 50 ms = 5 s, since the message may arrive after the choose view is
		// back.
		for (int i = 0; i < 100 && messages.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// String.valueOf of a Vector starts with [, so any match lies past index 0 and > 0 is
		// enough.
		assertTrue(String.valueOf(messages), String.valueOf(messages).indexOf("http://localhost/pay?type=3000&payNum=10") > 0);
		pay("600金币");
		tap("2000金币");
		dialog("不支持的充值类型2000");
		tap("3000金币");
		waitFor(ChargeInputView.class);
		assertEquals("3000金币  30元", text("卡"));
		tap("返回");
		waitFor(FieldView.class);
	}

	/** 6200, 7300 and 6100 share one time of the last request. */
	@Test
	public void quickRepeatsShowTheIntervalTip() throws Exception {
		enterCharge(data("", "", MORE_CHANNELS));
		tap("卡7300");
		// 取消 on the confirm dialog leaves the choose view on top without a request; the next 确定
		// sends one.
		tap("取消");
		assertTrue(top() instanceof ChargeChooseView);
		tap("卡7300");
		tap("确定");
		assertTrue(top() instanceof LoadingView);
		waitFor(ChargeChooseView.class);
		tap("卡7300");
		dialog("操作太频繁，请稍后再试");
		tap("200金币");
		dialog("操作太频繁，请稍后再试");
		// Sleeps 20 s, long enough in this test for the shared interval to pass. 卡6100 is then
		// accepted, and its immediate repeat is refused again.
		Thread.sleep(20000);
		pay("卡6100");
		tap("卡6100");
		dialog("操作太频繁，请稍后再试");
	}

	@Test
	public void answersOfThePluginAndTheVnAndThirdPartyPaths() throws Exception {
		enterCharge(data("", "", MORE_CHANNELS));
		// Sets the plugin's answer before the taps that depend on it. TestGame.reset restores 1
		// and 未支付.
		PluginImpl.setAnswer(0, "交易完成");
		pay("100金币");
		tap("卡5000");
		assertTrue(top() instanceof ChargeChooseView);
		PluginImpl.setAnswer(1, "未支付");
		pay("卡9400");

		PluginImpl.setAnswer(2, "处理中");
		tap("卡7500");
		dialog("处理中");
		tap("卡8200");
		waitFor(ChargeInputView.class);
		// The input view shows the order number the server issued, expected to start with O.
		assertTrue(text("订单").startsWith("订单号：O"));
		tap("确定");
		dialog("处理中");
		waitFor(FieldView.class);
		tap("充值");
		PluginImpl.setAnswer(0, "O-none");
		tap("卡7501");
		dialog("订单不存在");
	}

	@Test
	public void pushesOfTheServersReachCharge() throws Exception {
		enterCharge("stubs/server.txt");
		pay("100金币");
		server.pushTwPoint(true);
		// Polls up to 5 s for the pushed point reply to make the game call getGameAbout on the
		// plugin.
		for (int i = 0; i < 100 && ((PluginImpl) PluginFactory.getPlugin()).getGameAbout() == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(((PluginImpl) PluginFactory.getPlugin()).getGameAbout());
		server.pushTwPoint(false);
		dialog("点数不足");
		// The test expects the pushed order id to come back to the server as the first entry of
		// getAliPayCalls.
		server.pushTransNo("O77");
		for (int i = 0; i < 100 && server.getAliPayCalls().isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("O77", server.getAliPayCalls().elementAt(0));
	}
}
