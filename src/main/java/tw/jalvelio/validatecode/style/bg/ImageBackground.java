/*
 * Paints a picture behind a canvas in one of three modes: repeated tiles, scaled to fill, or
 * centred at natural size. The File, InputStream and URL constructors decode the picture at once
 * and reject undecodable data with an IOException. The no-argument constructor leaves the picture
 * null, so setBackgroundImage must be called before setBackground. The mode defaults to tiling.
 */
package tw.jalvelio.validatecode.style.bg;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * 用图片来做背景
 * 
 */
public class ImageBackground implements Background {

	public enum MODE {
		/**
		 * 平铺，原图像不改动
		 */
		P_平铺,
		/**
		 * 拉伸，整个图片铺满整个版面
		 */
		L_拉伸,
		/**
		 * 居中，原图不变，放到版面中间，超过100%部分不显示
		 */
		C_居中,
	}

	private MODE mode = MODE.P_平铺;

	private Image backgroundImage;

	public static ImageBackground newInstance() {
		return new ImageBackground();
	}

	public ImageBackground() {
	}

	/**
	 * 从文件中生成背景
	 * 
	 * @param file
	 * @throws IOException
	 */
	public static ImageBackground newInstance(File file) throws IOException {
		return new ImageBackground(file);
	}

	public static ImageBackground newInstance(InputStream is)
			throws IOException {
		return new ImageBackground(is);
	}

	public static ImageBackground newInstance(URL url) throws IOException {
		return new ImageBackground(url);
	}

	public ImageBackground(File file) throws IOException {
		// ImageIO.read returns null when no installed reader accepts the data.
		this.backgroundImage = ImageIO.read(file);
		if (this.backgroundImage == null) {
			throw new IOException("No image reader accepts " + file);
		}
	}

	public ImageBackground(InputStream is) throws IOException {
		this.backgroundImage = ImageIO.read(is);
		if (this.backgroundImage == null) {
			throw new IOException("No image reader accepts the background image");
		}
	}

	public ImageBackground(URL url) throws IOException {
		this.backgroundImage = ImageIO.read(url);
		if (this.backgroundImage == null) {
			throw new IOException("No image reader accepts " + url);
		}
	}

	public Image getBackgroundImage() {
		return backgroundImage;
	}

	public MODE getMode() {
		return mode;
	}

	/**
	 * 按显示模式绘制背景图片 P_平铺，L_拉伸，C_居中
	 */
	@Override
	public void setBackground(Graphics2D g, int width, int height) {
		int bgW = backgroundImage.getWidth(null);
		int bgH = backgroundImage.getHeight(null);

		switch (mode) {
		case P_平铺:// 平铺，版面不大于图片时只画一次
			// When the image covers the canvas in both directions, it is drawn once at 0,0.
			if ((width > bgW) || (height > bgH)) {
				// Example: a 100x30 canvas with a 40x40 picture. Only the width exceeds, so tiles
				// start at x 0, 40 and 80, each drawn once at y 0, and the last tile overhangs the
				// right edge.
				for (int i = 0; i < width; i = i + bgW) {
					if (height > bgH) {
						for (int j = 0; j < height; j = j + bgH) {
							g.drawImage(backgroundImage, i, j, null);
						}
					} else {// 横向平铺
						g.drawImage(backgroundImage, i, 0, null);
					}
				}
			} else {
				g.drawImage(backgroundImage, 0, 0, null);
			}
			break;
		case L_拉伸:// 拉伸
			// Maps the whole source rectangle onto the whole canvas, scaling each axis separately,
			// so the picture takes the canvas's aspect ratio.
			g.drawImage(backgroundImage, 0, 0, width, height, 0, 0, bgW, bgH,
					null);
			break;
		case C_居中:
			// These offsets go negative when the picture is larger than the canvas: width 100 and
			// picture width 160 give x -30, which crops 30 pixels from each side.
			int x = (width - bgW) / 2;
			int y = (height - bgH) / 2;
			g.drawImage(backgroundImage, x, y, null);
			break;
		default:
			break;
		}
	}

	public ImageBackground setBackgroundImage(Image backgroundImage) {
		this.backgroundImage = backgroundImage;
		return this;
	}

	public ImageBackground setMode(MODE mode) {
		this.mode = mode;
		return this;
	}

}
