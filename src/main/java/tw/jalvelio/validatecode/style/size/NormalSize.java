/*
 * Holds the image width and height, 200 by 70 unless changed through the chaining setters, and
 * returns them as stored without range checks.
 */
package tw.jalvelio.validatecode.style.size;

/**
 * 圖片的大小值物件,圖片的寬度高度由此取得
 *
 */
public class NormalSize implements Size {
	public final static int WIDTH = 200;
	public final static int HEIGHT = 70;

	public static NormalSize newInstance() {
		return new NormalSize();
	}

	/**
	 * 圖片的高度
	 */
	private int height = HEIGHT;

	/**
	 * 圖片的寬度
	 */
	private int width = WIDTH;

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Returns this so width and height can be set in one chained expression.
	 */
	public NormalSize setHeight(int height) {
		this.height = height;
		return this;
	}

	public NormalSize setWidth(int width) {
		this.width = width;
		return this;
	}

}
