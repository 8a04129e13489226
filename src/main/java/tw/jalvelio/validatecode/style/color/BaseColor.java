package tw.jalvelio.validatecode.style.color;

import java.awt.Color;

/**
 * 字型的顏色,圖片上的字型顏色都會取自這裡<br>
 * 將顏色物件的建立抽出來可以更靈活的對圖片字型上的色彩做控制
 *
 */
public interface BaseColor {
	/**
	 * 取得字型顏色
	 * @return
	 */
	Color getColor();
}
