import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import tw.jalvelio.validatecode.ValidateCodeUtils;

/**
 * Writes a captcha JPEG to the file named by the first argument, with the image named by an
 * optional second argument as background, and prints its code.
 */
public class CaptchaExample {
	public static void main(String[] args) throws Exception {
		InputStream background = args.length > 1 ? new FileInputStream(args[1]) : null;
		String code = ValidateCodeUtils.createNew(new FileOutputStream(args[0]), background);
		System.out.println(code);
	}
}
