package tw.jalvelio.validatecode.style.size;

/**
 * 驗證圖片上的大小尺寸建立，將大小抽出來以利控制
 *
 */
public interface Size {
	/**
	 * 取得圖片的高度
	 * @return
	 */
	int getHeight();

	/**
	 * 取得圖片的寬度
	 * @return
	 */
	int getWidth();
}
