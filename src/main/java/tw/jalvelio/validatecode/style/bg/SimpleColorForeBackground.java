/*
 * Fills a canvas with one colour as background, or outlines it in that colour as foreground. A
 * null colorInfo makes both calls do nothing.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.Graphics2D;

import tw.jalvelio.validatecode.style.color.BaseColor;

/**
 * 简单的纯色背景或前景
 */
public class SimpleColorForeBackground implements Background, Foreground {
	private BaseColor colorInfo;

	public static SimpleColorForeBackground newInstance(BaseColor colorInfo) {
		return new SimpleColorForeBackground(colorInfo);
	}

	public SimpleColorForeBackground(BaseColor colorInfo) {
		this.colorInfo = colorInfo;

	}

	public BaseColor getColorInfo() {
		return colorInfo;
	}

	@Override
	public void setBackground(Graphics2D g, int width, int height) {
		if (colorInfo == null) {
			return;
		}

		// Setting g's background colour lets clearRect fill with it. The colour also stays as g's
		// background for later code, such as TwXYClip's gap repainting.
		g.setBackground(colorInfo.getColor());
		g.clearRect(0, 0, width, height);
	}

	@Override
	public void setForeground(Graphics2D g, int width, int height) {
		if (colorInfo == null) {
			return;
		}
		g.setColor(colorInfo.getColor());
		g.drawRect(0, 0, width, height);
	}

}
