package tw.jalvelio.reindeer.websec;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import tw.jalvelio.reindeer.config.RdConfigItem;
import tw.jalvelio.reindeer.websec.entity.XSSConfig;
import tw.dorvoza.helper.LogHelper;
import tw.dorvoza.util.ResourceUtils;

/**
 * 过滤工具管理类
 *
 * @The class XSSSecurityManager
 * @Description
 */
public class XSSSecurityManager {
    /** The combined matching regex. */
    public static String REGEX;

    /** The xss pattern. */
    private static Pattern XSS_PATTERN;

    /** The xss config. */
    public static XSSConfig xssConfig = null;

    /**
     * Instantiates a new xSS security manager.
     */
    private XSSSecurityManager() {}

    /**
     * Inits the.
     */
    public static void init() {
        LogHelper.info("XSSSecurityManager init () begin");
		try {
			initConfig(RdConfigItem.getXssSecurityFile());

			// The pattern is compiled only when a config and a combined regex exist. Otherwise
			// XSS_PATTERN keeps its previous value, which is null on first init.
			if (xssConfig != null && REGEX != null) {
				XSS_PATTERN = Pattern.compile(REGEX); //编译正则
			}
		} catch (final JAXBException e) {
			LogHelper.error(
					"加载安全配置文件‘" + RdConfigItem.getXssSecurityFile() + "’失败:" + e.toString());
		} catch (final IOException e) {
			LogHelper.error(
					"加载安全配置文件‘" + RdConfigItem.getXssSecurityFile() + "’失败:" + e.toString());
		}
        LogHelper.info("XSSSecurityManager init () end");
	}

    /**
     * Inits the config.
     *
     * @param path
     *            the path
     * @throws JAXBException
     *             the jAXB exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static void initConfig(final String path) throws JAXBException, IOException{
        LogHelper.info("XSSSecurityManager.initConfig(String path) begin");
    	final JAXBContext jaxbContext = JAXBContext.newInstance(XSSConfig.class);
		final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// The path comes from the tw.reindeer.xss.security.path setting, or the default location
		// when that key is absent.
		try (InputStream is = ResourceUtils.getResourceStream(path)) {
			xssConfig = (XSSConfig) unmarshaller.unmarshal(is);
		}

        //初始化注入校验正则表达式
		if(xssConfig.getRegexList() != null ){
			// Builds "^(r1|r2|...)$", so matches() needs the whole text to equal one alternative.
			// For example, ["a.*b", "<script>"] gives ^(a.*b|<script>)$.
			final StringBuilder regexStr = new StringBuilder("^(");
			for (String regex : xssConfig.getRegexList()) {
				// Collapses each doubled backslash in the configured text to a single one. For
				// example, the file text \\s becomes the regex \s.
				regex = regex.replaceAll("\\\\\\\\", "\\\\");
				regexStr.append(regex);
				regexStr.append("|");
			}
			// An empty list leaves only "^(" with no trailing '|'. In that case REGEX is not
			// assigned and an error is logged.
			if(regexStr.charAt(regexStr.length() - 1) == '|'){
				REGEX = regexStr.substring(0, regexStr.length() - 1) + ")$";
				LogHelper.info("Security matching rules String:" + REGEX);
			}else{
				LogHelper.error("Security filter configuration file loaded failure: regular expressions " + regexStr.toString());
			}
		}
        LogHelper.info("XSSSecurityManager.initConfig(String path) end");
	}

    /**
     * Security replace.
     *
     * @param text
     *            the text
     * @return the string
     */
    public static String securityReplace(String text) {
    	// Null, empty and whitespace-only text is returned unchanged.
    	if (isNullStr(text)) {
			return text;
		}
    	return text.replaceAll(xssConfig.getReplaceRegex(), "");
    }

    /**
     * Matches.
     *
     * @param text
     *            the text
     * @return true, if successful
     */
    public static boolean matches(String text){
    	// Null never counts as a match.
    	if (text == null) {
			return false;
		}
		return XSS_PATTERN.matcher(text).matches();
    }

    /**
     * Destroy.
     */
    public static void destroy() {
    	LogHelper.info("XSSSecurityManager.destroy() begin");
        // Only the pattern and the regex are cleared; xssConfig keeps its last loaded value.
        XSS_PATTERN = null;
        REGEX = null;
        LogHelper.info("XSSSecurityManager.destroy() end");
    }

    /**
     * Checks if is null str.
     *
     * @param value
     *            the value
     * @return true, if is null str
     */
    public static boolean isNullStr(String value) {
    	return value == null || value.trim().equals("");
    }
}
