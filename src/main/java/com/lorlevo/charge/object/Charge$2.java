package com.lorlevo.charge.object;

import com.lorlevo.view.InfoDialogView;
import com.lorlevo.view.LoadingView;

/**
 * In-progress task for code 2: closes the loading view and shows msg when it is not null.
 */
class Charge$2 implements Runnable {
	final Charge outer;
	private final String msg;

	Charge$2(Charge outer, String msg) {
		this.outer = outer;
		this.msg = msg;
	}

	public void run() {
		if (outer.getManager().getCurrentView() instanceof LoadingView) {
			outer.getManager()
					.removeView(outer.getManager().getCurrentView());
		}
		if (msg != null) {
			outer.getManager().addView(new InfoDialogView(msg));
		}
	}
}
