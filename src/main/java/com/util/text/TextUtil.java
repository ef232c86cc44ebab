/*
 * String helpers. split and replace scan with indexOf from a start that moves past each match, and
 * readResource loads a class path resource fully into memory before decoding it.
 */
package com.util.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TextUtil {

	/** Splits at every occurrence of the separator; "a::b" split at ":" gives "a", "", "b". */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0, end;
		// Scanning resumes after the separator, so matches never overlap: "aaa" split at "aa"
		// gives "" and "a".
		while ((end = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		// The tail is always added, so text without the separator gives one element, and a
		// trailing separator gives a trailing empty element.
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/** Replaces every occurrence of from. */
	public static String replace(String text, String from, String to) {
		StringBuffer sb = new StringBuffer();
		int start = 0, end;
		while ((end = text.indexOf(from, start)) >= 0) {
			sb.append(text.substring(start, end)).append(to);
			// Like split, matches do not overlap: replacing "aa" with "b" in "aaa" gives "ba".
			start = end + from.length();
		}
		return sb.append(text.substring(start)).toString();
	}

	/** The whole text of a class path resource; IOException when it is missing. */
	public static String readResource(String path, String encoding) throws IOException {
		InputStream in = TextUtil.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("no resource " + path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Decoding runs once over all the bytes, so a multi-byte character split between two reads
		// stays whole.
		return new String(out.toByteArray(), encoding);
	}
}
