/*
 * Reads a resource as text, splits it into lines and keeps key=value pairs in a Hashtable.
 * getProperties returns null for unknown keys.
 */
package com.util.properties;

import com.util.text.TextUtil;

import java.io.IOException;
import java.util.Hashtable;

/**
 * key=value lines of a class path resource.
 */
public class Properties {
	private Hashtable values = new Hashtable();

	public static Properties create(String path, String encoding) throws IOException {
		Properties properties = new Properties();
		String[] lines = TextUtil.split(TextUtil.readResource(path, encoding), "\n");
		for (int i = 0; i < lines.length; i++) {
			int index = lines[i].indexOf('=');
			// index > 0 skips lines without =, and lines that start with it. The split is at the
			// first =, so a=b=c maps a to b=c, and trimming drops a trailing carriage return. A
			// repeated key keeps its last value.
			if (index > 0) {
				properties.values.put(lines[i].substring(0, index).trim(), lines[i].substring(index + 1).trim());
			}
		}
		return properties;
	}

	public String getProperties(String key) {
		return (String) values.get(key);
	}
}
