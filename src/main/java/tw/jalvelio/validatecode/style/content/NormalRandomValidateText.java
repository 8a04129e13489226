/*
 * Builds captcha text by drawing each character on its own, uniformly, from a configurable set.
 * The fluent setters return the same instance, so length and set can be chained before
 * getValidationText is called.
 */
package tw.jalvelio.validatecode.style.content;

import java.util.Random;

/**
 * 此驗證碼文字為指定長度,且每個字元隨機取自指定的字元集合
 *
 */
public class NormalRandomValidateText implements ValidateText {

	public final static int CHAR_COUNT = 4;

	public final static String UPPER_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static NormalRandomValidateText newInstance() {
		return new NormalRandomValidateText();
	}

	/**
	 * 指定文字的長度
	 */
	private int charCount = CHAR_COUNT;

	/**
	 * 可選用的字元
	 */
	private String chars = UPPER_CHARS;

	/**
	 * 產生驗證碼字元用的元件
	 */
	private Random random = new Random();

	@Override
	public String getValidationText() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < charCount; i++) {
			// nextInt(length) gives an index from 0 to length-1, so characters can repeat: with
			// chars "AB7" and a count of 5, "7BA77" is possible. A count of zero or less gives "".
			sb.append(chars.charAt(this.random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public NormalRandomValidateText setCharCount(int charCount) {
		this.charCount = charCount;
		return this;
	}

	public NormalRandomValidateText setChars(String chars) {
		this.chars = chars;
		return this;
	}

}
