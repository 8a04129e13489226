/*
 * Contract for painting the backdrop of a width by height canvas.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.Graphics2D;

/**
 * 设置背景色接口<br>
 * 可以是图片背景，也可以是纯色
 *
 */
public interface Background {
	public void setBackground(Graphics2D g, int width, int height);
}
