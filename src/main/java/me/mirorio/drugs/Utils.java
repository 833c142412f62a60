/*
 * Turns a double into money text; DecimalFormat rounds half-even, so 0.125 gives 0,12, and a new
 * formatter is built for each call.
 */
package me.mirorio.drugs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

	/** Two decimals in Dutch notation: 1250 gives 1.250,00. */
	public static String formatMoney(double amount) {
		return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("nl", "NL"))).format(amount);
	}
}
