/*
 * Supplies a text font. It returns a fixed font, plain 45-point SansSerif unless a name, style and
 * size are given, or, once a non-empty list is set, a random pick from that list on each call.
 */
package tw.jalvelio.validatecode.style.font;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 此字型可以為指定的字型或從字型清單中隨機取出字型
 *
 */
public class CustomRandomFont implements BaseFont {
	public static CustomRandomFont newInstance() {
		return new CustomRandomFont();
	}

	public static CustomRandomFont newInstance(String fontName, int fontStyle, int fontSize) {
		return new CustomRandomFont(fontName, fontStyle, fontSize);
	}

	private Random random = new Random();

	/**
	 * 儲存文字的字型清單
	 */
	private List<Font> fontList = new ArrayList<Font>();

	/**
	 * 預設的字型
	 */
	public static final Font FONT = new Font("SansSerif", Font.PLAIN, 45);

	/**
	 * 初始化指定的字型
	 */
	private Font font = FONT;

	public CustomRandomFont() {
	}

	public CustomRandomFont(String fontName, int fontStyle, int fontSize) {
		this.font = new Font(fontName, fontStyle, fontSize);
	}

	@Override
	public Font getFont() {
		// The fixed font is used only while the list is empty; as soon as the list holds any font,
		// the fixed font is never returned.
		if (this.fontList.isEmpty()) {
			return this.font;
		}
		int fontIndex = random.nextInt(fontList.size());
		return fontList.get(fontIndex);
	}

	public List<Font> getFontList() {
		return fontList;
	}

	public Random getRandom() {
		return random;
	}

	/**
	 * The list is stored rather than copied, so the caller's later additions or removals change
	 * the choices.
	 */
	public CustomRandomFont setFontList(List<Font> fontList) {
		this.fontList = fontList;
		return this;
	}

	public CustomRandomFont setRandom(Random random) {
		this.random = random;
		return this;
	}
}
