/*
 * Static string helpers that turn null into an empty string and turn separator-split words into
 * upper camel case.
 */
package tw.dorvoza.helper;

/**
 * 字符串工具
 */
public class StringHelper {

	private StringHelper() {}

	/**
	 * null 转为空字符串，其他原样返回
	 */
	public static String filterNull(String text) {
		return text == null ? "" : text;
	}

	/**
	 * 以 separator 分词转为首字母大写的驼峰，例如 "user_name" 与 "USER_NAME" 皆得 "UserName"
	 */
	public static String toCamelCaseFstUpper(String text, char separator) {
		StringBuilder sb = new StringBuilder();
		boolean upper = true;
		// Lowercasing first makes "USER_NAME" and "user_name" give the same result; a separator is
		// dropped and only raises the flag, so "a__b" gives "AB".
		for (char c : text.toLowerCase().toCharArray()) {
			if (c == separator) {
				upper = true;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}
}
