package tw.jalvelio.validatecode.style.font;

import java.awt.Font;

/**
 * 驗證圖片上的文字型別<br>
 * 將文字的建立抽出來可以更靈活的對驗證文字做控制
 *
 */
public interface BaseFont {
	/**
	 * 取得字體樣式
	 * @return
	 */
	Font getFont();
}
