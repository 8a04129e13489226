/*
 * Draws lineCount ellipse outlines of random position and size over a canvas as noise. Each
 * ellipse sets g's colour from colorInfo and a new stroke of lineWidth, and both stay set on g
 * afterwards. Instances built without a colour share the single static COLOR_INFO.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.Random;

import tw.jalvelio.validatecode.style.color.BaseColor;
import tw.jalvelio.validatecode.style.color.RandomEnumColor;

public class RandomCircleForeGround implements Foreground {

	public static final int LINE_COUNT = 4;
	public static final BaseColor COLOR_INFO = RandomEnumColor.newInstance();

	private boolean isCircle = false;

	private int lineCount = LINE_COUNT;
	private BaseColor colorInfo = COLOR_INFO;
	private float lineWidth = 1f;

	private Random random = new Random();

	public static RandomCircleForeGround newInstance() {
		return new RandomCircleForeGround();
	}

	/**
	 * The int line width is widened to float by the constructor below.
	 */
	public static RandomCircleForeGround newInstance(int lineCount,
			int lineWidth, BaseColor colorInfo) {
		return new RandomCircleForeGround(lineCount, lineWidth, colorInfo);
	}

	public RandomCircleForeGround() {
	}

	public RandomCircleForeGround(int lineCount, float lineWidth,
			BaseColor colorInfo) {
		this.lineCount = lineCount;
		this.lineWidth = lineWidth;
		// A null colour keeps the shared default instead of storing null.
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

	public boolean isCircle() {
		return isCircle;
	}

	public RandomCircleForeGround setCircle(boolean isCircle) {
		this.isCircle = isCircle;
		return this;
	}

	public RandomCircleForeGround setColorInfo(BaseColor colorInfo) {
		this.colorInfo = colorInfo;
		return this;
	}

	@Override
	public void setForeground(Graphics2D g, int width, int height) {
		for (int i = 0; i < lineCount; i++) {
			// Places the bounding-box corner within half a canvas on either side of the origin:
			// for a 120x40 canvas, x is -59..59 and y is -19..19. Since nextInt needs a positive
			// bound, width and height must be at least 2.
			int x = (random.nextBoolean() ? 1 : -1) * random.nextInt(width / 2);
			int y = (random.nextBoolean() ? 1 : -1) * random.nextInt(height / 2);
			int w = random.nextInt(width);
			// With isCircle set, the box is square, which gives a true circle of diameter w.
			int h = isCircle ? w : random.nextInt(height);

			g.setColor(colorInfo.getColor());
			g.setStroke(new BasicStroke(lineWidth));
			g.draw(new Ellipse2D.Double(x, y, w, h));

		}
	}

	public RandomCircleForeGround setLineCount(int lineCount) {
		this.lineCount = lineCount;
		return this;
	}

	public RandomCircleForeGround setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		return this;
	}

}
