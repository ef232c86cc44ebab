/*
 * Builds one row per recharge channel from Charge's beans: the channel name as text and a button
 * per card, with each button's channel and card index recorded. A tap on a card button hands the
 * channel, index and card to Charge.toPay together with this view and its manager. A tap on 关闭
 * removes the view.
 */
package com.lorlevo.charge.view;

import com.common.valueObject.CardInfoBean;
import com.common.valueObject.RechargeCardBean;
import com.lorlevo.charge.object.Charge;
import com.lorlevo.view.DefaultView;
import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;

import java.util.Hashtable;

/**
 * Lists the recharge channels, each with its cards; a tap on a card pays with it, 关闭 closes.
 */
public class ChargeChooseView extends DefaultView {
	/**
	 * Maps each card button to a two-element array: its channel and the card's index as an
	 * Integer.
	 */
	private Hashtable cards = new Hashtable();

	public ChargeChooseView() {
		super("charge_choose.bin");
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
		RechargeCardBean[] channels = Charge.getInstance().getBeans();
		// A null channel list adds no rows and leaves only the components from charge_choose.bin.
		for (int i = 0; channels != null && i < channels.length; i++) {
			// Rows are 34 px apart from y 40 and card buttons 75 px apart from x 90, e.g. channel
			// 1's third card sits at x 240, y 74.
			int y = 40 + i * 34;
			ui.addComponent(new TextComponent(channels[i].getName(), 5, y + 6, 80, 20));
			CardInfoBean[] beans = channels[i].getBeans();
			for (int j = 0; j < beans.length; j++) {
				Component button = new Component(beans[j].getDesc(), 90 + j * 75, y, 70, 28);
				ui.addComponent(button);
				cards.put(button, new Object[] { channels[i], new Integer(j) });
			}
		}
	}

	protected void touchAction(Object obj) {
		Object[] card = (Object[]) cards.get(obj);
		if (card != null) {
			RechargeCardBean channel = (RechargeCardBean) card[0];
			int index = ((Integer) card[1]).intValue();
			CardInfoBean bean = channel.getBeans()[index];
			Charge.getInstance().toPay(this, getParent(), index, channel, bean.getDesc(), bean);
		} else if ("关闭".equals(((Component) obj).getLabel())) {
			getParent().removeView(this);
		}
	}
}
