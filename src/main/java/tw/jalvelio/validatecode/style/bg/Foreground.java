package tw.jalvelio.validatecode.style.bg;

import java.awt.Graphics2D;

/**
 * 前景接口类<br>
 * 实现此方法可以实现生成各种前景
 *
 */
public interface Foreground {
	/**
	 * 设置grapthic2d的前景，g由外面传入
	 * 
	 * @param g
	 */
	public void setForeground(Graphics2D g, int width, int height);
}
