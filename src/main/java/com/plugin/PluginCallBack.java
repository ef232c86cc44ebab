/*
 * Every method is empty, so an anonymous subclass that overrides one of them ignores the other
 * two.
 */
package com.plugin;

/**
 * What a plugin call answers; each user overrides the methods it listens to.
 */
public class PluginCallBack {
	public void callBack(int code, String msg) {
	}

	public void success(String info) {
	}

	public void fail(String msg) {
	}
}
