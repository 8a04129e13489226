/*
 * Scatters single-pixel dots over a canvas. The same routine serves as both background and
 * foreground, and each dot takes its colour from a fresh colorInfo.getColor() call.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.Graphics2D;
import java.util.Random;

import tw.jalvelio.validatecode.style.color.BaseColor;
import tw.jalvelio.validatecode.style.color.RandomEnumColor;

/**
 * 随机生成小点作为前景或背景
 * 
 */
public class PointBackForeground implements Background, Foreground {
	public static final int X_STEP = 10; // X方向大概多少个像素一个点
	public static final int Y_STEP = 10; // Y方向大概多少个像素一个点
	private BaseColor colorInfo = RandomEnumColor.newInstance();
	private Random random = new Random();
	private int xStep = X_STEP;
	private int yStep = Y_STEP;

	public static PointBackForeground newInstance() {
		return new PointBackForeground();
	}

	public BaseColor getColorInfo() {
		return colorInfo;
	}

	@Override
	public void setBackground(Graphics2D g, int width, int height) {
		setPoints(g, width, height);
	}

	public void setColorInfo(BaseColor colorInfo) {
		this.colorInfo = colorInfo;
	}

	@Override
	public void setForeground(Graphics2D g, int width, int height) {
		setPoints(g, width, height);
	}

	protected void setPoints(Graphics2D g, int width, int height) {
		// Each step is a random 0 to 9 pixels, averaging 4.5, so dots land roughly every few
		// pixels in each direction. A zero step repeats the same column or row, and the loop moves
		// on once a non-zero step comes. The x jitter of up to 9 pixels can put dots past the
		// right edge.
		for (int i = 0; i < width; i += random.nextInt(xStep)) {
			for (int j = 0; j < height; j += random.nextInt(yStep)) {
				g.setColor(colorInfo.getColor());
				g.fillRect(i + random.nextInt(xStep), j, 1, 1);
			}
		}
	}
}
