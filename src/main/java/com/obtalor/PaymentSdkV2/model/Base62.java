/*
 * Writes a non-negative long in base 62, most significant digit first, using 0-9, then a-z, then
 * A-Z.
 */
package com.obtalor.PaymentSdkV2.model;

public class Base62 {

	private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String _10_to_62(long number) {
		StringBuilder sb = new StringBuilder();
		// The do-while makes zero still give "0"; 62 gives "10".
		do {
			sb.insert(0, DIGITS.charAt((int) (number % 62)));
			number /= 62;
		} while (number > 0);
		return sb.toString();
	}
}
