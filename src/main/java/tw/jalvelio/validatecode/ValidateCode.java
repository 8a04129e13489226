/*
 * Builds a captcha image and can write it as a JPEG. It picks random text, draws it on a
 * transparent layer and distorts it, scales the layer into the inner size and places it at a
 * random offset. Background painters run before the text layer is placed, and foreground painters
 * run after it. The size, text source, font, colour, shear and Random defaults are static objects,
 * so every instance shares them and changing one through a getter changes it for all. The static
 * block replaces the colour and font lists of those shared objects. getCode returns null until an
 * image has been created.
 */
package tw.jalvelio.validatecode;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import tw.jalvelio.validatecode.clip.Clip;
import tw.jalvelio.validatecode.clip.TwXYClip;
import tw.jalvelio.validatecode.style.bg.Background;
import tw.jalvelio.validatecode.style.bg.Foreground;
import tw.jalvelio.validatecode.style.bg.RandomLineForeGround;
import tw.jalvelio.validatecode.style.bg.SimpleColorForeBackground;
import tw.jalvelio.validatecode.style.color.BaseColor;
import tw.jalvelio.validatecode.style.color.CustomRandomEnumColor;
import tw.jalvelio.validatecode.style.color.SimpleColor;
import tw.jalvelio.validatecode.style.content.NormalRandomValidateText;
import tw.jalvelio.validatecode.style.content.ValidateText;
import tw.jalvelio.validatecode.style.font.BaseFont;
import tw.jalvelio.validatecode.style.font.CustomRandomFont;
import tw.jalvelio.validatecode.style.size.NormalSize;
import tw.jalvelio.validatecode.style.size.Size;

public class ValidateCode {

  public static final Size SIZE = NormalSize.newInstance();
  /**
   * Integer percentage of SIZE. For example, a width of 200 gives 200 * 90 / 100 = 180, and any
   * fraction is dropped.
   */
  public static final Size INNER_SIZE = NormalSize.newInstance().setWidth(SIZE.getWidth() * 90 / 100).setHeight(SIZE.getHeight() * 90 / 100);
  public static final int IMAGE_TYPE = BufferedImage.TYPE_INT_RGB;
  /**
   * Arrays.asList gives a fixed-size list, so the constructor copies it into each instance's own
   * ArrayList, which callers can add to.
   */
  public static final List<Background> BACKGROUND_LIST = Arrays.asList((Background) SimpleColorForeBackground.newInstance(SimpleColor.newInstance()));
  public static final List<Foreground> FOREGROUND_LIST = Arrays.asList((Foreground) RandomLineForeGround.newInstance());
  public static final ValidateText VALIDATION_TEXT = NormalRandomValidateText.newInstance().
    setChars(NormalRandomValidateText.UPPER_CHARS).setCharCount(10);
  public static final BaseFont FONT_INFO = CustomRandomFont.newInstance();
  /**
   * These bounds are fractions of INNER_SIZE computed once at class load. Calling setInnerSize
   * later on an instance does not rescale them.
   */
  public static final Clip SHEAR = TwXYClip.newInstance().
    setMinLY(2).setMaxLY(8).setMinAY(INNER_SIZE.getHeight() / 10d).setMaxAY(INNER_SIZE.getHeight() / 6d).setMinDeltaY(INNER_SIZE.getWidth() / 8d).setMaxDeltaY(INNER_SIZE.getWidth() / 2d).
    setMinLX(2).setMaxLX(4).setMinAX(INNER_SIZE.getWidth() / 8d).setMaxAX(INNER_SIZE.getWidth() / 6d).setMinDeltaX(INNER_SIZE.getHeight() / 8d).setMaxDeltaX(INNER_SIZE.getHeight() / 2d);
  public static final int PADDINGX = 20;
  public static final int PADDINGY = 10;
  public static final Random RANDOM = new Random();
  public static final BaseColor COLOR_INFO = CustomRandomEnumColor.newInstance();
  static {
    List<Color> colList = ((CustomRandomEnumColor) COLOR_INFO).getColorList();
    colList.clear();
    colList.add(new Color(32, 158, 25, 255));
    colList.add(new Color(218, 42, 19, 255));
    colList.add(new Color(31, 75, 208, 255));
    colList.add(new Color(255, 0, 0, 255));
    colList.add(new Color(0, 0, 255, 255));
    colList.add(new Color(255, 0, 255, 255));
    List<Font> fontList = ((CustomRandomFont) FONT_INFO).getFontList();
    fontList.clear();
    fontList.add(new Font("SansSerif", Font.BOLD, 45));
    fontList.add(new Font("Fixedsys", Font.BOLD, 45));
  }

  public static ValidateCode newInstance() {
    return new ValidateCode();
  }

  /**
   * Starts out pointing at the shared statics. A setter swaps the reference for this instance
   * only, but mutating the object a getter returns affects every instance.
   */
  private Size size = SIZE;
  private Size innerSize = INNER_SIZE;

  private int imageType = IMAGE_TYPE;
  private ValidateText validationText = VALIDATION_TEXT;
  private List<Background> backgroundList = new ArrayList<Background>();
  private List<Foreground> foregroundList = new ArrayList<Foreground>();
  private BaseFont fontInfo = FONT_INFO;
  private BaseColor colorInfo = COLOR_INFO;
  private Clip shear = SHEAR;

  /**
   * Replaced by each createNewImage call through newCode, so it always holds the text of the last
   * image drawn.
   */
  private String code;

  private Random random = RANDOM;

  private int paddingY = PADDINGY;
  private int paddingX = PADDINGX;

  public ValidateCode() {
    backgroundList.addAll(BACKGROUND_LIST);
    foregroundList.addAll(FOREGROUND_LIST);
  }

  public BufferedImage createNewImage() {
    BufferedImage bi = new BufferedImage(size.getWidth(), size.getHeight(), imageType);
    Graphics2D g = (Graphics2D) bi.getGraphics();
    for (Background background : backgroundList) {
      background.setBackground(g, size.getWidth(), size.getHeight());
    }
    BufferedImage strBi = createStringImage(g);

    // Offsets lie in [0, size - innerSize). For example, widths of 200 and 180 give an x offset
    // from 0 to 19.
    int[] paddings = getRandomPaddings();

    g.drawImage(strBi, paddings[0], paddings[1], null);
    for (Foreground foreground : foregroundList) {
      foreground.setForeground(g, size.getWidth(), size.getHeight());
    }
    return bi;
  }

  protected BufferedImage createStringImage(Graphics2D g2) {
    // Must run before getStringBounds, because the bounds are measured from getCode().
    newCode();
    Font font = fontInfo.getFont();
    Rectangle2D fontBounds = getStringBounds(g2, font);

    // The layer is the text bounds plus padding on each side. For example, 300x50 bounds with
    // paddings of 20 and 10 give a 340x70 layer.
    BufferedImage strBi = new BufferedImage((int) (fontBounds.getWidth()) + (paddingX * 2), (int) (fontBounds.getHeight()) + (paddingY * 2), BufferedImage.TYPE_4BYTE_ABGR);
    Graphics2D g = (Graphics2D) strBi.getGraphics();
    Color color = colorInfo.getColor();

    // Key colour, cleared to transparent later. Its green is the text green plus 40, mod 255, so
    // it differs from the text colour: 158 gives 198, and 0 gives 40. Red and blue are fixed at
    // 255.
    Color tempBgColor = new Color(255, (color.getGreen() + 40) % 255, 255);
    int tempBgRgb = tempBgColor.getRGB();
    g.setBackground(tempBgColor);
    g.clearRect(0, 0, strBi.getWidth(), strBi.getHeight());

    g.setPaint(color);
    g.setFont(font);
    double strX = ((strBi.getWidth() - fontBounds.getWidth()) / 2d);
    double strY = (strBi.getHeight() - fontBounds.getHeight()) / 2d;

    // getStringBounds reports y as minus the ascent, so negating it and adding the top gap gives
    // the baseline that centres the text vertically.
    double ascent = -fontBounds.getY();
    double baseY = ascent + strY;

    g.drawString(getCode(), (float) strX, (float) baseY);

    // Distorts pixels already drawn on this layer, so it must follow drawString.
    shear.shear(g, strBi.getWidth(), strBi.getHeight());

    // Only pixels still exactly equal to the key colour become 0, which is fully transparent in
    // ABGR. Any other shade, including blends, is kept.
    for (int x = 0; x < strBi.getWidth(); x++) {
      for (int y = 0; y < strBi.getHeight(); y++) {
        if (tempBgRgb == strBi.getRGB(x, y)) {
          strBi.setRGB(x, y, 0);
        }
      }
    }

    // Stretches the whole layer to innerSize regardless of its aspect ratio.
    BufferedImage innerBi = new BufferedImage(innerSize.getWidth(), innerSize.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
    Graphics2D innerG = (Graphics2D) innerBi.getGraphics();
    innerG.drawImage(strBi, 0, 0, innerBi.getWidth(), innerBi.getHeight(), 0, 0, strBi.getWidth(), strBi.getHeight(), null);
    return innerBi;
  }

  public List<Background> getBackgroundList() {
    return backgroundList;
  }

  public String getCode() {
    return code;
  }

  public BaseColor getColorInfo() {
    return colorInfo;
  }

  public BaseFont getFontInfo() {
    return fontInfo;
  }

  public List<Foreground> getForegroundList() {
    return foregroundList;
  }

  public int getImageType() {
    return imageType;
  }

  public Size getInnerSize() {
    return innerSize;
  }

  public int getPaddingX() {
    return paddingX;
  }

  public int getPaddingY() {
    return paddingY;
  }

  private int[] getRandomPaddings() {
    // These locals shadow the text-layer padding fields. Here they mean the spare room between
    // size and innerSize.
    int paddingX = size.getWidth() - innerSize.getWidth();
    int paddingY = size.getHeight() - innerSize.getHeight();
    int[] paddings = new int[2];
    // The zero check avoids nextInt(0), which throws IllegalArgumentException. innerSize must not
    // be larger than size, because a negative bound throws as well.
    paddings[0] = paddingX == 0 ? 0 : random.nextInt(paddingX);
    paddings[1] = paddingY == 0 ? 0 : random.nextInt(paddingY);
    return paddings;
  }

  public Clip getShear() {
    return shear;
  }

  public Size getSize() {
    return size;
  }

  private Rectangle2D getStringBounds(Graphics2D g, Font font) {
    // Takes the render context from the target graphics so the measured bounds match how the text
    // is drawn.
    FontRenderContext context = g.getFontMetrics().getFontRenderContext();

    return font.getStringBounds(getCode(), context);
  }

  public ValidateText getValidationText() {
    return validationText;
  }

  protected void newCode() {
    code = validationText.getValidationText();

  }

  public void setBackgroundList(List<Background> backgroundList) {
    this.backgroundList = backgroundList;
  }

  public void setColorInfo(BaseColor colorInfo) {
    this.colorInfo = colorInfo;
  }

  public void setFontInfo(BaseFont fontInfo) {
    this.fontInfo = fontInfo;
  }

  public void setForegroundList(List<Foreground> foregroundList) {
    this.foregroundList = foregroundList;
  }

  public void setImageType(int imageType) {
    this.imageType = imageType;
  }

  public void setInnerSize(Size innerSize) {
    this.innerSize = innerSize;
  }

  public void setPaddingX(int paddingX) {
    this.paddingX = paddingX;
  }

  public void setPaddingY(int paddingY) {
    this.paddingY = paddingY;
  }

  public void setShear(Clip shear) {
    this.shear = shear;
  }

  public void setSize(Size size) {
    this.size = size;
  }

  public void setValidationText(ValidateText validationText) {
    this.validationText = validationText;
  }

  /**
   * Generates a new code and image, then encodes it to os with the JDK-internal com.sun JPEG
   * codec. The stream is left open, and getCode afterwards returns the text in the image.
   */
  public void writeNewImage(OutputStream os) throws IOException {
    JPEGImageEncoder jie = JPEGCodec.createJPEGEncoder(os);
    BufferedImage bi = createNewImage();
    jie.encode(bi);
  }
}
