/*
 * Splits strings on a literal delimiter without regular expressions.
 */
package sp.app.util;

import java.util.ArrayList;

/** Simple, non-regex string splitter class.
 * 
 */
public final class StringSplitter {

	/**
	 * Keeps empty pieces: splitting a,,b, on a comma gives a, empty, b, empty, and an empty input
	 * gives one empty string. delim must be non-empty, since a zero-length match never advances
	 * from.
	 */
	public static String[] split(String str, String delim) {
		ArrayList<String> result = new ArrayList<String>();
		int from = 0;
		int i;
		int delimLen = delim.length();
		int strLen = str.length();
		while (from < strLen) {
			i = str.indexOf(delim, from);
			if (i < 0) {
				break;
			}
			result.add(str.substring(from, i));
			from = i + delimLen;
		}
		if (from <= strLen) {
			result.add(str.substring(from));
		}
		return result.toArray(new String[result.size()]);
	}

}
