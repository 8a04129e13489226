/*
 * Tests the captcha code. createNew writes a 200 by 70 JPEG and returns a six-letter uppercase
 * code, with or without a background stream; ValidateCode takes its codes from configured text
 * generators; ImageBackground paints in three modes; and the simple color foreground draws a
 * border. Images are read back with ImageIO or checked pixel by pixel.
 */
package tw.jalvelio.validatecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

import tw.jalvelio.validatecode.style.bg.ImageBackground;
import tw.jalvelio.validatecode.style.bg.SimpleColorForeBackground;
import tw.jalvelio.validatecode.style.color.SimpleColor;
import tw.jalvelio.validatecode.style.content.ChineseRandomValidateText;
import tw.jalvelio.validatecode.style.content.NormalRandomValidateText;

public class ValidateCodeTest {

	/**
	 * An opaque RGB image in one color, used both as a canvas and as a background.
	 */
	private static BufferedImage solid(int w, int h, Color color) {
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		return bi;
	}

	private static void assertCaptcha(ByteArrayOutputStream os, String code) throws IOException {
		// createNew's code is six uppercase letters, and the image size is fixed at 200 by 70.
		assertTrue(code, code.matches("[A-Z]{6}"));
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(os.toByteArray()));
		assertEquals(200, image.getWidth());
		assertEquals(70, image.getHeight());
	}

	@Test
	public void createNewWritesJpegAndReturnsCode() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		assertCaptcha(os, ValidateCodeUtils.createNew(os, null));

		ByteArrayOutputStream bg = new ByteArrayOutputStream();
		// The 40 by 30 PNG background does not change the 200 by 70 output size.
		ImageIO.write(solid(40, 30, Color.ORANGE), "png", bg);
		os = new ByteArrayOutputStream();
		assertCaptcha(os, ValidateCodeUtils.createNew(os, new ByteArrayInputStream(bg.toByteArray())));
	}

	@Test
	public void codesHaveSetLengthFromSet() {
		ValidateCode vc = ValidateCode.newInstance();
		// With chars AB7 and a count of 5, every code has to match [AB7]{5}.
		vc.setValidationText(NormalRandomValidateText.newInstance().setChars("AB7").setCharCount(5));
		vc.createNewImage();
		assertTrue(vc.getCode(), vc.getCode().matches("[AB7]{5}"));

		vc.setValidationText(ChineseRandomValidateText.newInstance().setCharCount(3));
		vc.createNewImage();
		assertEquals(3, vc.getCode().length());
		for (char c : vc.getCode().toCharArray()) {
			// Every character from the Chinese generator has to lie between code points 20480 and
			// 36863.
			assertTrue(c >= 20480 && c <= 36863);
		}
	}

	@Test
	public void imageBackgroundModesPaintTheImage() {
		int blue = Color.BLUE.getRGB();
		// A 50 by 20 blue image on a 200 by 70 white canvas shows whether a mode covers the
		// canvas.
		ImageBackground small = ImageBackground.newInstance().setBackgroundImage(solid(50, 20, Color.BLUE));

		BufferedImage canvas = solid(200, 70, Color.WHITE);
		small.setBackground(canvas.createGraphics(), 200, 70);
		// The default mode tiles: 70 is not a multiple of 20, so pixel 199,69 is blue only if a
		// partial copy is drawn at the edge.
		assertEquals("tiled to the far corner", blue, canvas.getRGB(199, 69));

		canvas = solid(200, 70, Color.WHITE);
		// L_拉伸 scales the image to the whole canvas, so the corner is blue as well.
		small.setMode(ImageBackground.MODE.L_拉伸).setBackground(canvas.createGraphics(), 200, 70);
		assertEquals("stretched", blue, canvas.getRGB(199, 69));

		canvas = solid(200, 70, Color.WHITE);
		// C_居中 draws the image once at its own size in the middle, so pixel 100,35 is blue and
		// corner 0,0 is not.
		small.setMode(ImageBackground.MODE.C_居中).setBackground(canvas.createGraphics(), 200, 70);
		assertEquals("centred", blue, canvas.getRGB(100, 35));
		assertNotEquals("outside the centred image", blue, canvas.getRGB(0, 0));

		canvas = solid(200, 70, Color.WHITE);
		// An image larger than the canvas, in the default mode, still covers the center.
		ImageBackground.newInstance().setBackgroundImage(solid(300, 100, Color.BLUE)).setBackground(canvas.createGraphics(), 200, 70);
		assertEquals("tiling draws an image that covers the canvas", blue, canvas.getRGB(100, 35));
	}

	@Test
	public void simpleColorForegroundDrawsBorderInItsColor() {
		BufferedImage canvas = solid(200, 70, Color.WHITE);
		Graphics2D g = canvas.createGraphics();
		g.setColor(Color.BLACK);
		g.setBackground(Color.GREEN);
		// The border is drawn in its own color at pixel 0,35, and the graphics background color is
		// left as it was.
		SimpleColorForeBackground.newInstance(SimpleColor.newInstance(Color.RED)).setForeground(g, 200, 70);
		assertEquals(Color.RED.getRGB(), canvas.getRGB(0, 35));
		assertEquals(Color.GREEN, g.getBackground());
	}
}
