/*
 * String checks that accept null.
 */
package poetry.common.core.util;

public class StringUtils {

	/**
	 * Null, or nothing but whitespace.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Unlike isEmpty, "  " counts as not empty here.
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * One or more decimal digits, nothing else.
	 */
	public static boolean isNumeric(String s) {
		// "2" gives true; "" and "images/1.jpg" give false.
		return s != null && s.matches("\\d+");
	}
}
