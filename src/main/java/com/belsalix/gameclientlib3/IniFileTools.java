package com.belsalix.gameclientlib3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file: "[Section]" lines, then "key=value" lines; ";" and "#" start comments.
 */
public class IniFileTools {
	private final Map<String, Map<String, String>> mSections = new HashMap<>();

	public IniFileTools(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		Map<String, String> section = null;
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// A repeated header replaces the earlier section, and all of its keys are lost.
			if (line.startsWith("[") && line.endsWith("]")) {
				section = new HashMap<>();
				mSections.put(line.substring(1, line.length() - 1).trim(), section);
			} else if (section != null && line.contains("=") && !line.startsWith(";") && !line.startsWith("#")) {
				// Only the first '=' splits the line: "a=b=c" gives key "a" and value "b=c".
				int i = line.indexOf('=');
				section.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		reader.close();
	}

	/**
	 * Values are always strings. defaultValue comes back only when the section or the key is
	 * absent.
	 */
	public Object get(String section, String key, Object defaultValue) {
		Map<String, String> values = mSections.get(section);
		if (values == null || !values.containsKey(key)) {
			return defaultValue;
		}
		return values.get(key);
	}
}
