/*
 * Dialog built from confirm_dialog.bin. A tap on 确定 becomes callBack(0, null) and a tap on 取消
 * becomes callBack(1, null); taps on other components are ignored.
 */
package com.lorlevo.view;

import com.lzlm.component.Component;
import com.plugin.PluginCallBack;

/**
 * 确定 or 取消: removes itself, then calls back 0 or 1.
 */
public class ConfirmDialogView extends DefaultView {
	private PluginCallBack callBack;

	public ConfirmDialogView(PluginCallBack callBack) {
		super("confirm_dialog.bin");
		this.callBack = callBack;
	}

	protected void touchAction(Object obj) {
		String label = ((Component) obj).getLabel();
		if ("确定".equals(label) || "取消".equals(label)) {
			// The dialog is removed before the callback runs, so the callback already finds the
			// view below it on top.
			getParent().removeView(this);
			callBack.callBack("确定".equals(label) ? 0 : 1, null);
		}
	}
}
