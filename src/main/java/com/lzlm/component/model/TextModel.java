/*
 * Asked by a TextComponent on every paint, which passes itself so one model can serve several
 * components.
 */
package com.lzlm.component.model;

import com.lzlm.component.TextComponent;

/**
 * Supplies the text a TextComponent shows.
 */
public interface TextModel {
	String getText(TextComponent component);
}
