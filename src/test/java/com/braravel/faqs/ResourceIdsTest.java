/*
 * Compares the committed R.java with the one aapt generates under target/aapt. Each file becomes a
 * sorted map from "type.name" to a lowercase hex id, so a resource that is added, removed or
 * renumbered fails the test.
 */
package com.braravel.faqs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The committed R.java is the app's R, so aapt must give every resource the id that it holds. */
public class ResourceIdsTest {

	/**
	 * Group 1 matches a nested class name and sets the current type, and groups 2 and 3 match an
	 * int constant and its hex value. An int[] declaration does not match, because "[" follows
	 * "int".
	 */
	private static final Pattern ENTRY = Pattern.compile("class (\\w+)|int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

	@Test
	public void aaptGivesEveryResourceTheCommittedId() throws Exception {
		Map<String, String> committed = ids("src/main/java/com/braravel/faqs/R.java");
		// Pinning the count means a pattern that matched fewer entries in both files cannot pass
		// unnoticed.
		assertEquals(504, committed.size());
		assertEquals(committed, ids("target/aapt/R.java"));
	}

	private static Map<String, String> ids(String path) throws Exception {
		Map<String, String> ids = new TreeMap<String, String>();
		Matcher m = ENTRY.matcher(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		String type = null;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
			} else {
				// Lowercasing makes 0x7F and 0x7f compare equal.
				ids.put(type + "." + m.group(2), m.group(3).toLowerCase());
			}
		}
		return ids;
	}
}
