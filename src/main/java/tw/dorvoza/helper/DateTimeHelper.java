/*
 * Chooses a SimpleDateFormat pattern for a text by whole-string regex matching, date-only first;
 * any other text, such as "06/05/2024", gives null.
 */
package tw.dorvoza.helper;

/**
 * 日期时间工具
 */
public class DateTimeHelper {

	private DateTimeHelper() {}

	/**
	 * 取得文字所用的 SimpleDateFormat 格式，无相符格式时返回 null
	 */
	public static String getDateFormat(String text) {
		if (text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return "yyyy-MM-dd";
		}
		if (text.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}")) {
			return "yyyy-MM-dd HH:mm:ss";
		}
		return null;
	}
}
