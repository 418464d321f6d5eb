/*
 * Capitalizes a word: the first character goes upper-case and the rest lower-case, so kINGDOM
 * gives Kingdom.
 */
package nl.jalvolia.util;

public final class ChatUtil {

	public static final String CAPITALIZE(String s) {
		return Character.toString(s.charAt(0)).toUpperCase() + s.substring(1).toLowerCase();
	}
}
