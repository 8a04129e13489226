/*
 * Gives the XSS filter's XML configuration path from the global properties key, or a bundled
 * classpath default when that key is unset.
 */
package tw.jalvelio.reindeer.config;

public class RdConfigItem {

	/**
	 * The Constant XSS_SECURITY_PATH.
	 */
	public static final String XSS_SECURITY_PATH = "tw.reindeer.xss.security.path";

	/**
	 * 跨站脚本攻击过滤配置文件路径
	 * @return
	 */
	public static String getXssSecurityFile() {
	    String xssSecurityPath=RdConfig.get(XSS_SECURITY_PATH);
        if(xssSecurityPath == null) {
	        xssSecurityPath="/tw/desc/reindeer/xss_security_config.xml";
	    }
        return xssSecurityPath;
    }
}
