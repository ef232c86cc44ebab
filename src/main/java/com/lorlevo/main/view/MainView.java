/*
 * Base for main-game screens such as FieldView. It counts frames in update and, while the static
 * CHARGE_FLICKER is set, overdraws the 充值 button in yellow on alternate five-frame spans. A tap on
 * 充值 pushes a ChargeChooseView above it.
 */
package com.lorlevo.main.view;

import com.lorlevo.charge.view.ChargeChooseView;
import com.lorlevo.view.DefaultView;
import com.lzlm.component.Component;

import javax.microedition.lcdui.Graphics;

/**
 * The game's main screen: its 充值 button opens ChargeChooseView and blinks while CHARGE_FLICKER is set.
 */
public class MainView extends DefaultView {
	/**
	 * Static, so setting it affects every MainView at once.
	 */
	public static boolean CHARGE_FLICKER;
	private static final String LABEL_BUTTON_CHARGE = "充值";
	private int frame;

	public MainView(String uiPath) {
		super(uiPath);
	}

	protected void update() {
		frame++;
	}

	protected void paint(Graphics g) {
		super.paint(g);
		Component charge = getUI().getComponent(LABEL_BUTTON_CHARGE);
		// frame / 5 % 2 is 0 for frames 0-4, 10-14 and so on; at about 50 ms a frame, that is
		// roughly a quarter second on and a quarter off.
		if (CHARGE_FLICKER && frame / 5 % 2 == 0) {
			g.setColor(0xFFCC00);
			g.fillRect(charge.x + 1, charge.y + 1, charge.w - 2, charge.h - 2);
			g.setColor(0x000000);
			g.drawString(LABEL_BUTTON_CHARGE, charge.x + charge.w / 2, charge.y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void touchAction(Object obj) {
		if (LABEL_BUTTON_CHARGE.equals(((Component) obj).getLabel())) {
			getParent().addView(new ChargeChooseView());
		}
	}
}
