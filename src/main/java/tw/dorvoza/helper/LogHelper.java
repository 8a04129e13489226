/*
 * Sends info and error messages through one SLF4J logger named after this class, so log filters
 * can single out every event from these helpers by that name.
 */
package tw.dorvoza.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志输出工具，经由 SLF4J 以本类的 logger 输出，LogHelperFilter 默认排除的正是此 logger 名称
 */
public class LogHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(LogHelper.class);

	private LogHelper() {}

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void error(String message) {
		LOGGER.error(message);
	}

	public static void error(Throwable throwable) {
		LOGGER.error(throwable.toString(), throwable);
	}
}
