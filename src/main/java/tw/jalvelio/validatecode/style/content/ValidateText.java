package tw.jalvelio.validatecode.style.content;

/**
 * 驗證碼文字的建立<br>
 * 將文字的建立抽出來可以更靈活的對驗證碼內字元產生做控制
 *
 */
public interface ValidateText {

	/**
	 * 取得驗證碼
	 * @return
	 */
	public abstract String getValidationText();

}
