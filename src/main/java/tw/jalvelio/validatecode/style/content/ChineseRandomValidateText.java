/*
 * Produces a verification string of charCount characters, each drawn independently from a fixed
 * range of char codes.
 */
package tw.jalvelio.validatecode.style.content;

import java.util.Random;

/**
 * 此驗證碼文字為指定長度,且每個字元值為隨機的中文字元
 *
 */
public class ChineseRandomValidateText implements ValidateText {

	public final static int CHAR_COUNT = 4;

	public static ChineseRandomValidateText newInstance() {
		return new ChineseRandomValidateText();
	}

	/**
	 * 指定文字的長度
	 */
	private int charCount = CHAR_COUNT;

	/**
	 * 產生驗證碼字元用的元件
	 */
	private Random random = new Random();

	/**
	 * 取得指定文字的長度
	 * @return
	 */
	public int getCharCount() {
		return this.charCount;
	}

	/**
	 * 取得隨機中文字元
	 * @return
	 */
	protected char getChar() {
		// nextInt(16384) yields 0 to 16383, so the char code lies from 20480 to 36863 inclusive.
		return (char) (this.random.nextInt(16384) + 20480);
	}

	@Override
	public String getValidationText() {
		StringBuffer sb = new StringBuffer();
		// getCharCount is read on every pass; a count of zero or less yields an empty string.
		for (int i = 0; i < getCharCount(); i++) {
			sb.append(getChar());
		}
		return sb.toString();
	}

	public ChineseRandomValidateText setCharCount(int charCount) {
		this.charCount = charCount;
		return this;
	}

}
