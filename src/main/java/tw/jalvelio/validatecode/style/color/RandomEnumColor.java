/*
 * Supplies a random text color drawn from a grid of RGB values, stepped from a minimum to a
 * maximum on each channel. The no-argument constructor copies a shared grid built once at class
 * load. The ten-argument constructor instead builds its own grid from the given bounds and steps.
 * Either way, getColor picks uniformly from the instance's list on every call and falls back to
 * white when that list is empty.
 */
package tw.jalvelio.validatecode.style.color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 此顏色可以從顏色陣列中隨機取出顏色
 *
 */
public class RandomEnumColor implements BaseColor {
	public final static Color COLOR = Color.WHITE;

	/**
	 * Filled once by the static block below and copied into each default-constructed instance, so
	 * changing one instance's list leaves it untouched.
	 */
	private final static List<Color> DEFAULT_COLOR_LIST = new ArrayList<Color>();

	public final static int MIN_RED = 0;
	public final static int MAX_RED = 255;
	public final static int MIN_GREEN = 0;
	public final static int MAX_GREEN = 255;
	public final static int MIN_BLUE = 0;
	public final static int MAX_BLUE = 255;
	public final static int ALPHA = 255;

	static {
		// A step of 51 from 0 to 255 gives 0, 51, 102, 153, 204 and 255, six values per channel.
		// The shared grid therefore holds 6*6*6 = 216 fully opaque colors.
		initDefaultColorList(DEFAULT_COLOR_LIST, MIN_RED, MAX_RED, 51, MIN_GREEN, MAX_GREEN, 51, MIN_BLUE, MAX_BLUE, 51, ALPHA);
	}

	/**
	 * 初始化顏色陣列
	 * @param color
	 * @param minRed
	 * @param maxRed
	 * @param redStep
	 * @param minGreen
	 * @param maxGreen
	 * @param greenStep
	 * @param minBlue
	 * @param maxBlue
	 * @param blueStep
	 * @param alpha
	 */
	public static void initDefaultColorList(List<Color> color, int minRed, int maxRed, int redStep, int minGreen, int maxGreen, int greenStep, int minBlue, int maxBlue,
			int blueStep, int alpha) {
		if (color == null) {
			color = new ArrayList<Color>();
		}
		// Colors are appended to whatever the list already holds, in red, then green, then blue
		// nesting order. Each loop includes its minimum and stops once the value passes the
		// maximum, so a maximum that is not the minimum plus a multiple of the step is never
		// reached: 0 to 250 with step 51 yields 0 to 204. Each step must be positive for the loops
		// to advance. Components must stay within 0 to 255, or the Color constructor throws
		// IllegalArgumentException.
		for (int r = minRed; r <= maxRed; r += redStep) {
			for (int g = minGreen; g <= maxGreen; g += greenStep) {
				for (int b = minBlue; b <= maxBlue; b += blueStep) {
					color.add(new Color(r, g, b, alpha));
				}
			}
		}
	}

	public static RandomEnumColor newInstance() {
		return new RandomEnumColor();

	}

	public static RandomEnumColor newInstance(int minRed, int maxRed, int redStep, int minGreen, int maxGreen, int greenStep, int minBlue, int maxBlue, int blueStep, int alpha) {
		return new RandomEnumColor(minRed, maxRed, redStep, minGreen, maxGreen, greenStep, minBlue, maxBlue, blueStep, alpha);
	}

	/**
	 * 顏色清單
	 */
	private List<Color> colorList = new ArrayList<Color>();

	private Random random = new Random();

	private int minRed = MIN_RED;

	private int maxRed = MAX_RED;

	private int minGreen = MIN_GREEN;

	private int maxGreen = MAX_GREEN;

	private int minBlue = MIN_BLUE;

	private int maxBlue = MAX_BLUE;

	private int redColorStep = 51;

	private int greenColorStep = 51;

	private int blueColorStep = 51;

	private int alpha = ALPHA;

	/**
	 * Copies the shared grid so this instance's list can be changed or replaced without affecting
	 * other instances.
	 */
	public RandomEnumColor() {
		this.colorList.addAll(DEFAULT_COLOR_LIST);
	}

	/**
	 * 初始化一個不同顏色的陣列( Color array)
	 * @param minRed
	 * @param maxRed
	 * @param redStep
	 * @param minGreen
	 * @param maxGreen
	 * @param greenStep
	 * @param minBlue
	 * @param maxBlue
	 * @param blueStep
	 * @param alpha
	 */
	public RandomEnumColor(int minRed, int maxRed, int redStep, int minGreen, int maxGreen, int greenStep, int minBlue, int maxBlue, int blueStep, int alpha) {
		// Builds the grid straight into this instance's own empty list, leaving the shared default
		// grid untouched.
		initDefaultColorList(this.colorList, minRed, maxRed, redStep, minGreen, maxGreen, greenStep, minBlue, maxBlue, blueStep, alpha);
	}

	public int getAlpha() {
		return alpha;
	}

	public int getBlueColorStep() {
		return blueColorStep;
	}

	@Override
	public Color getColor() {
		// An empty list, for example after setColorList with an empty list or a constructor range
		// that produced nothing, falls back to white.
		if (this.colorList.isEmpty()) {
			return COLOR;
		}
		int colorIndex = this.random.nextInt(this.colorList.size());
		return this.colorList.get(colorIndex);
	}

	public List<Color> getColorList() {
		return colorList;
	}

	public int getGreenColorStep() {
		return greenColorStep;
	}

	public int getMaxBlue() {
		return maxBlue;
	}

	public int getMaxGreen() {
		return maxGreen;
	}

	public int getMaxRed() {
		return maxRed;
	}

	public int getMinBlue() {
		return minBlue;
	}

	public int getMinGreen() {
		return minGreen;
	}

	public int getMinRed() {
		return minRed;
	}

	public int getRedColorStep() {
		return redColorStep;
	}

	public RandomEnumColor setAlpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	public RandomEnumColor setBlueColorStep(int blueColorStep) {
		this.blueColorStep = blueColorStep;
		return this;
	}

	/**
	 * The caller's list is used as is and must not be null, since getColor calls isEmpty on it.
	 */
	public RandomEnumColor setColorList(List<Color> colorList) {
		this.colorList = colorList;
		return this;
	}

	public RandomEnumColor setGreenColorStep(int greenColorStep) {
		this.greenColorStep = greenColorStep;
		return this;
	}

	public RandomEnumColor setMaxBlue(int maxBlue) {
		this.maxBlue = maxBlue;
		return this;
	}

	public RandomEnumColor setMaxGreen(int maxGreen) {
		this.maxGreen = maxGreen;
		return this;
	}

	public RandomEnumColor setMaxRed(int maxRed) {
		this.maxRed = maxRed;
		return this;
	}

	public RandomEnumColor setMinBlue(int minBlue) {
		this.minBlue = minBlue;
		return this;
	}

	public RandomEnumColor setMinGreen(int minGreen) {
		this.minGreen = minGreen;
		return this;
	}

	public RandomEnumColor setMinRed(int minRed) {
		this.minRed = minRed;
		return this;
	}

	public RandomEnumColor setRedColorStep(int redColorStep) {
		this.redColorStep = redColorStep;
		return this;
	}

}
