package app.text;

import app.ad.helper.LogUtil;

/**
 * Returns a new builder already holding r, for chained appends.
 */
public class StringUtil {
	public static StringBuilder startBuilder(String r) {
		return new StringBuilder().append(r);
	}

	public static void logMessage(StringBuilder stringBuilder, String message,String logString) {
		stringBuilder.append(message);
		LogUtil.log(logString, stringBuilder.toString());
	}
}
