/*
 * Loads loading.bin and keeps DefaultView's empty touchAction, so taps that land on it do nothing.
 */
package com.lorlevo.view;

/**
 * Stays on top while a request is under way; it takes the touches so nothing below is pressed.
 */
public class LoadingView extends DefaultView {

	public LoadingView() {
		super("loading.bin");
	}
}
