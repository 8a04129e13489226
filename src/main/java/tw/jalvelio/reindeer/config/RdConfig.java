package tw.jalvelio.reindeer.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 配置加载主类 加载全局配置文件：reindeer_config.properties ，支持中文配置信息配置
 * 配置文件查找路径：
 * 1、jvm参数  :-Dtw.reindeer.config.filename="/path/myconf.properties" ,其中/path/myconf.properties 为实际路径
 * 2、类路经下：/reindeer_config.properties
 * 3、用户当前目录下：user.dir/reindeer_config.properties ,具体查看系统的user.dir属性
 * 4、最后查找根目录下：/reindeer_config.properties
 * 提供方法切换配置文件，见switchFilename、switchClassResource；重新加载配置见reset。
 * 
 * @The class RdConfig
 * @Description Configuration loading the main class
 */
public class RdConfig {

	/**
	 * The Constant RD_CONFIG_FILENAME.
	 */
	public static final String RD_CONFIG_FILENAME = "reindeer_config.properties";

	/**
	 * The Constant RD_CONFIG_FILENAME_KEY.
	 */
	public static final String RD_CONFIG_FILENAME_KEY = "tw.reindeer.config.filename";

	/**
	 * A non-null name marks a loaded configuration. search() returns early while it is set, which
	 * is why reset() clears it first.
	 */
	private static String configName = null;

	private static Properties configProperties = null;

	static{//initialize a Configuration Properties.
		// Runs once, when the class is first used. If no file is found, the properties are left
		// empty and the name stays null.
		search();
	}

	private RdConfig(){}

	/**
	 * Gets the property value.
	 *
	 * @param name
	 *            the name
	 * @return the string
	 */
	public static String get(String name){
		if(name == null){
            return null;
		}
		return configProperties.getProperty(name);
	}

	/**
	 * 重置配置key-value
	 * @param name
	 * @param value
	 */
	public static void set(String name,String value){
		if (name == null || value == null){
            return;
		}
		configProperties.setProperty(name, value);
	}

	/**
	 * Gets the config name.
	 *
	 * @return the config name
	 */
	public static String getConfigName(){
		return configName;
	}

	/**
	 * Gets the config properties.
	 *
	 * @return the config properties
	 */
	public static Properties getConfigProperties(){
		return configProperties;
	}

	/**
	 * 重新加载配置,可供外部调用
	 */
	public static void reset() {
		configName = null;
		search();
	}

	/**
	 * 切换配置
	 * @param filename
	 */
	public static void switchFilename(String filename){
		// The system property is checked first in search(). After this call, every later reset()
		// reloads this file until the property is cleared.
		System.setProperty(RD_CONFIG_FILENAME_KEY, filename);
		reset();
	}

	/**
	 * 类路径切换配置
	 * @param classPath
	 */
	public static void switchClassResource(String classPath){
		// A missing resource leaves the current configuration unchanged. A later reset() discards
		// this resource and repeats the normal lookup.
		InputStream is = RdConfig.class.getResourceAsStream(classPath);
		if (is != null) {
			configName = RdConfig.class.getResource(classPath).toString();
			configProperties = loadConfig(is);
		}
	}

	/**
	 * 配置查找
	 */
	private static synchronized void search(){
		if (configName != null){//has been loaded
			return ;
		}
		
		// Lookup order is system property, then classpath root, then user.dir, then filesystem
		// root. The first hit wins.
		String filename = System.getProperty(RD_CONFIG_FILENAME_KEY);
		if (filename != null){//user setting
			configName = filename;
			configProperties = loadConfig(new File(filename));
			return ;
		}
		
		InputStream is = RdConfig.class.getResourceAsStream("/"+RD_CONFIG_FILENAME);
		if (is != null) {//from classpath
			configName = RdConfig.class.getResource("/"+RD_CONFIG_FILENAME).toString();
			configProperties = loadConfig(is);
			return ;
		}
		
		//user.dir path.
		String dir = System.getProperty("user.dir");
		String userDirConfigName = dir+File.separator+RD_CONFIG_FILENAME;
		File userDirFile = new File(userDirConfigName);
		if (userDirFile.exists()){
			configName = userDirConfigName;
			configProperties = loadConfig(userDirFile);
			return;
		}
		
		//check filesystem root path
		String rootConfigName = File.separator+RD_CONFIG_FILENAME;
		File rootFile = new File(rootConfigName);
		if (rootFile.exists()){
			configName = rootConfigName;
			configProperties = loadConfig(rootFile);
			return;
		}
		
		//finally fall back to empty configProperties
		configProperties=new Properties();
		print("Not find reindeer platform configuration. default in classes have a ‘" + RD_CONFIG_FILENAME + "’ if you don't use,in spite of it");
	}

	/**
	 * 加载属性
	 * @param is
	 * @return
	 */
	private static Properties loadConfig(InputStream is){
		Properties loaded = new Properties();
		try {
			loaded.load(is);
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			print(ex.toString());
			return new Properties();
		}
		
		Properties result=new Properties();
		Enumeration<?> keys=loaded.propertyNames();
		while(keys.hasMoreElements()){
			String key=(String) keys.nextElement();
			String value=loaded.getProperty(key);
			
			try {
				// Properties.load reads bytes as ISO-8859-1. Turning the text back into those
				// bytes and decoding them as GBK lets a GBK-encoded file carry Chinese keys and
				// values. For example, one two-byte GBK character first read as two Latin-1
				// characters becomes a single character again.
				key=new String(key.getBytes("ISO-8859-1"),"GBK");
				value=new String(value.getBytes("ISO-8859-1"),"GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				print(e.toString());
				return null;
			}
			result.setProperty(key, value);
		}
		
		// Every caller sets configName before calling loadConfig, so this names the source being
		// loaded.
		print("Configuration has been loaded："+ configName);
		return result;
	}

	/**
	 * 加载配置文件
	 * @param file
	 * @return
	 */
	private static Properties loadConfig(File file)
	{
		try {
			return loadConfig(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			print(e.toString());
			return new Properties();
		}
	}

	private static void print(String str){
		System.out.println("########## "+str+" ##########");
	}
}
