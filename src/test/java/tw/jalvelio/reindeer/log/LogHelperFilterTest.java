/*
 * Tests LogHelperFilter on a Logback list appender attached to the root logger: one message goes
 * through LogHelper and one through another logger, and the assertions check which of them reach
 * the list.
 */
package tw.jalvelio.reindeer.log;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import tw.dorvoza.helper.LogHelper;

public class LogHelperFilterTest {

	private final Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
	private final ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
	private final LogHelperFilter filter = new LogHelperFilter();

	@After
	public void detach() {
		root.detachAppender(appender);
	}

	@SuppressWarnings("unchecked")
	private void attach() {
		appender.setContext(root.getLoggerContext());
		appender.addFilter(filter);
		// Both are started before attaching, since Logback discards events on an appender that has
		// not been started.
		filter.start();
		appender.start();
		root.addAppender(appender);
	}

	private String logBoth() {
		// Clearing means each call reports only its own two events, in the order they were logged.
		appender.list.clear();
		LogHelper.info("from helper");
		LoggerFactory.getLogger("tw.app.Service").info("from service");
		StringBuilder sb = new StringBuilder();
		for (ILoggingEvent event : appender.list) {
			sb.append(event.getMessage()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void dropsLogHelperEventsByDefault() {
		attach();
		assertEquals("from service;", logBoth());
	}

	@Test
	public void excludeRegexChoosesWhichLoggerIsDropped() {
		attach();
		// A regex set after start replaces the default exclusion rather than adding to it, so the
		// LogHelper message now gets through.
		filter.setExcludeLogNameRegex("tw\\.app\\..*");
		assertEquals("from helper;", logBoth());
	}
}
