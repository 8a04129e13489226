/*
 * Draws lineCount straight lines across a canvas as noise. Each line takes its colour from
 * colorInfo and a fresh stroke of lineWidth, and both stay set on g. Instances built without a
 * colour share the static COLOR_INFO.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.util.Random;

import tw.jalvelio.validatecode.style.color.BaseColor;
import tw.jalvelio.validatecode.style.color.RandomEnumColor;

public class RandomLineForeGround implements Foreground {

	public static final int LINE_COUNT = 4;
	public static final BaseColor COLOR_INFO = RandomEnumColor.newInstance();

	private int lineCount = LINE_COUNT;
	private BaseColor colorInfo = COLOR_INFO;
	private float lineWidth = 1f;

	private Random random = new Random();

	public static RandomLineForeGround newInstance() {
		return new RandomLineForeGround();
	}

	public static RandomLineForeGround newInstance(int lineCount,
			int lineWidth, BaseColor colorInfo) {
		return new RandomLineForeGround(lineCount, lineWidth, colorInfo);
	}

	public RandomLineForeGround() {
	}

	public RandomLineForeGround(int lineCount, float lineWidth,
			BaseColor colorInfo) {
		this.lineCount = lineCount;
		this.lineWidth = lineWidth;
		// A null colour keeps the shared default.
		if (colorInfo != null) {
			this.colorInfo = colorInfo;
		}

	}

	public BaseColor getColorInfo() {
		return colorInfo;
	}

	public int getLineCount() {
		return lineCount;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public RandomLineForeGround setColorInfo(BaseColor colorInfo) {
		this.colorInfo = colorInfo;
		return this;
	}

	@Override
	public void setForeground(Graphics2D g, int width, int height) {
		for (int i = 0; i < lineCount; i++) {
			// The start lies in the left half or off the left edge, and the end lies in the right
			// half or past the right edge, so lines tend to cross the middle. For width 100, x1 is
			// -49..49 and x2 is 50..99 or 50..149. Width and height must be at least 2 for nextInt
			// to accept these bounds.
			int x1 = (random.nextBoolean() ? 1 : -1) * random.nextInt(width / 2);
			int x2 = random.nextInt(random.nextBoolean() ? width / 2 : width)
					+ width / 2;
			int y1 = (random.nextBoolean() ? 1 : -1) * random.nextInt(height / 2);
			int y2 = random.nextInt(random.nextBoolean() ? height / 2 : height)
					+ height / 2;

			g.setColor(colorInfo.getColor());
			g.setStroke(new BasicStroke(lineWidth));

			g.drawLine(x1, y1, x2, y2);

		}
	}

	public RandomLineForeGround setLineCount(int lineCount) {
		this.lineCount = lineCount;
		return this;
	}

	public RandomLineForeGround setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		return this;
	}

}
