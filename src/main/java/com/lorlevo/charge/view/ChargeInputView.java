/*
 * Shows the chosen card's description and price and, when known, its order id. The short
 * constructor leaves the order fields null, so the view only displays. The long one stores the
 * order, account, server and callback for the plugin payment. On 确定 or 返回 the view removes itself
 * first; only 确定 with both an order id and a callback then starts the payment.
 */
package com.lorlevo.charge.view;

import com.common.valueObject.CardInfoBean;
import com.lorlevo.view.DefaultView;
import com.lzlm.component.Component;
import com.lzlm.component.TextComponent;
import com.lzlm.component.UI;
import com.lzlm.component.model.TextModel;
import com.plugin.PluginCallBack;
import com.plugin.PluginFactory;

import java.util.Hashtable;

/**
 * Shows a card and its order; with an order and a callback 确定 pays through the plugin. Both
 * 确定 and 返回 close it.
 */
public class ChargeInputView extends DefaultView implements TextModel {
	private CardInfoBean card;
	private String name;
	private String orderId;
	private String accountName;
	private String serverId;
	private int cpId;
	private String passToken;
	private PluginCallBack back;

	public ChargeInputView(int index, CardInfoBean card) {
		super("charge_input.bin");
		this.card = card;
	}

	/**
	 * Everything after card is handed to the plugin's pay on 确定, where cpId is joined to serverId.
	 */
	public ChargeInputView(int index, CardInfoBean card, String name, String orderId, String accountName,
			String serverId, int cpId, String passToken, PluginCallBack back) {
		this(index, card);
		this.name = name;
		this.orderId = orderId;
		this.accountName = accountName;
		this.serverId = serverId;
		this.cpId = cpId;
		this.passToken = passToken;
		this.back = back;
	}

	protected void init(UI ui, Hashtable images, int w, int h) {
		((TextComponent) ui.getComponent("卡")).setModel(this);
		((TextComponent) ui.getComponent("订单")).setModel(this);
	}

	public String getText(TextComponent component) {
		if (component.getLabel().equals("卡")) {
			// A card whose payNum is 30 shows its desc, two spaces, then "30元".
			return card.getDesc() + "  " + card.getPayNum() + "元";
		}
		// Any label but 卡 gets the order line, which is empty while there is no order id.
		return orderId == null ? "" : "订单号：" + orderId;
	}

	protected void touchAction(Object obj) {
		String label = ((Component) obj).getLabel();
		if ("确定".equals(label) || "返回".equals(label)) {
			// Removed before paying, so the view is gone even if the plugin call throws.
			getParent().removeView(this);
			if ("确定".equals(label) && orderId != null && back != null) {
				// The server id and cpId are sent as one comma-joined string, e.g. "12,3"; the
				// argument before back is passed as null.
				PluginFactory.getPlugin().pay(orderId, name, card.getDesc(), card.getGold(), card.getPayNum(),
						accountName, passToken, serverId + "," + cpId, null, back);
			}
		}
	}
}
