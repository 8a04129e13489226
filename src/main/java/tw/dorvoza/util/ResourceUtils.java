/*
 * Opens a resource stream from the classpath, or else from the file system.
 */
package tw.dorvoza.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源读取工具
 */
public class ResourceUtils {

	private ResourceUtils() {}

	/**
	 * 先按类路径查找 path，找不到时按文件路径打开
	 */
	public static InputStream getResourceStream(String path) throws IOException {
		// A leading slash is added so the lookup starts at the classpath root rather than this
		// class's package; "a.xml" becomes "/a.xml".
		InputStream is = ResourceUtils.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
		if (is != null) {
			return is;
		}
		return new FileInputStream(path);
	}
}
