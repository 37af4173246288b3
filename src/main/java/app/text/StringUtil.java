package app.text;

import app.ad.helper.LogUtil;

/**
 * Returns a new builder already holding text, for chained appends.
 */
public class StringUtil {
	public static StringBuilder startBuilder(String text) {
		return new StringBuilder().append(text);
	}

	public static void logMessage(StringBuilder stringBuilder, String message,String tag) {
		stringBuilder.append(message);
		LogUtil.log(tag, stringBuilder.toString());
	}
}
