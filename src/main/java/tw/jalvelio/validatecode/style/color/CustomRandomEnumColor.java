/*
 * Supplies a text color. It returns one fixed color, or, once a non-empty list is set, a random
 * pick from that list on each call. The fixed color is COLOR unless RGBA components are given.
 */
package tw.jalvelio.validatecode.style.color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 此顏色即可以顯示指定的顏色(預設為白色),也可以隨機取出顏色清單中的某一色彩作為字型顏色<br>
 * 顏色清單中若為空,則會取預設顏色,<br>
 * 若顏色清單不為空則會從顏色清單中亂取色彩
 *
 */
public class CustomRandomEnumColor implements BaseColor {
	/**
	 * Public and not final. Reassigning it changes the fixed color of instances created
	 * afterwards, since the field initializer reads it at construction, but not of existing ones.
	 */
	public static Color COLOR = Color.WHITE;

	public static CustomRandomEnumColor newInstance() {
		return new CustomRandomEnumColor();
	}

	public static CustomRandomEnumColor newInstance(int red, int green, int blue, int alpha) {
		return new CustomRandomEnumColor(red, green, blue, alpha);
	}

	private Color color = COLOR;

	private Random random = new Random();

	private List<Color> colorList = new ArrayList<Color>();

	public CustomRandomEnumColor() {
	}

	/**
	 * 以指定的 RGBA 值建立預設顏色
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public CustomRandomEnumColor(int red, int green, int blue, int alpha) {
		this.color = new Color(red, green, blue, alpha);
	}

	@Override
	public Color getColor() {
		// A non-empty list always takes precedence over the fixed color; an empty list falls back
		// to it.
		if (this.colorList.isEmpty()) {
			return this.color;
		}
		int colorIndex = this.random.nextInt(this.colorList.size());
		return this.colorList.get(colorIndex);
	}

	public List<Color> getColorList() {
		return colorList;
	}

	public Random getRandom() {
		return random;
	}

	/**
	 * The list is stored rather than copied, so the caller's later changes to it alter which
	 * colors can be picked.
	 */
	public CustomRandomEnumColor setColorList(List<Color> colorList) {
		this.colorList = colorList;
		return this;
	}

	public CustomRandomEnumColor setRandom(Random random) {
		this.random = random;
		return this;
	}

}
