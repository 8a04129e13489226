/*
 * Holds one text color, white unless given to the constructor or to setColor, and returns it
 * unchanged on every getColor call.
 */
package tw.jalvelio.validatecode.style.color;

import java.awt.Color;

/**
 * 字型的顏色但讓使用者控制(可以設定顏色而不是採用預設白色)
 *
 */
public class SimpleColor implements BaseColor {

	public final static Color COLOR = Color.WHITE;

	public static SimpleColor newInstance() {
		return new SimpleColor();
	}

	public static SimpleColor newInstance(Color color) {
		return new SimpleColor(color);
	}

	/**
	 * 字型顏色
	 */
	private Color color = COLOR;

	public SimpleColor() {
	}

	public SimpleColor(Color color) {
		this.color = color;
	}

	@Override
	public Color getColor() {
		return this.color;
	}

	/**
	 * Returns this so the call can be chained after newInstance.
	 */
	public SimpleColor setColor(Color color) {
		this.color = color;
		return this;
	}

}
