/*
 * Builds one JPEG captcha into os and returns its text, or null if writing fails. It sets up a
 * ValidateCode with extra circle and point foregrounds, an optional stretched image background,
 * six uppercase characters and plain fonts. Both streams are closed in the finally block whatever
 * the outcome.
 */
package tw.jalvelio.validatecode;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import tw.jalvelio.validatecode.clip.TwXYClip;
import tw.jalvelio.validatecode.style.bg.Background;
import tw.jalvelio.validatecode.style.bg.ImageBackground;
import tw.jalvelio.validatecode.style.bg.PointBackForeground;
import tw.jalvelio.validatecode.style.bg.RandomCircleForeGround;
import tw.jalvelio.validatecode.style.content.NormalRandomValidateText;
import tw.jalvelio.validatecode.style.font.CustomRandomFont;
import tw.jalvelio.validatecode.style.size.NormalSize;

public class ValidateCodeUtils {

  static public String createNew(OutputStream os, InputStream backgroundImageIs) {
    try {
      ValidateCode vc = new ValidateCode();
      // Added after the default random-line foreground already copied into this instance's list.
      vc.getForegroundList().add(RandomCircleForeGround.newInstance(10, 1, null).setCircle(true));
      vc.getForegroundList().add(PointBackForeground.newInstance());
      if (backgroundImageIs != null) {
        vc.setBackgroundList(Arrays.asList((Background) ImageBackground.newInstance(backgroundImageIs).setMode(ImageBackground.MODE.L_拉伸)));
      } 
      // Setting the inner size to 100% makes getRandomPaddings return 0 and 0, so the text fills
      // the whole image.
      vc.setInnerSize(NormalSize.newInstance().setWidth(vc.getSize().getWidth() * 100 / 100).setHeight(vc.getSize().getHeight() * 100 / 100));
      vc.setValidationText(NormalRandomValidateText.newInstance().setChars(NormalRandomValidateText.UPPER_CHARS).setCharCount(6));
      CustomRandomFont fontInfo = CustomRandomFont.newInstance();
      vc.setFontInfo(fontInfo);
      List<Font> fontList = fontInfo.getFontList();
      fontList.add(new Font("SansSerif", Font.PLAIN, 45));
      fontList.add(new Font("Fixedsys", Font.PLAIN, 45));
      // getShear returns the shared static SHEAR here, so these new bounds persist for every
      // ValidateCode created afterwards in the process.
      TwXYClip shear = (TwXYClip) vc.getShear();
      shear.setMinAX(1).setMaxAX(10);
      vc.writeNewImage(os);
      return vc.getCode();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      // Runs after both success and IOException, so callers must not reuse either stream.
      try {
        os.close();
        if (backgroundImageIs != null) {
          backgroundImageIs.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }
}
