/*
 * Logback filter that denies any event whose logger name matches a regular expression and accepts
 * every other event. The pattern defaults to one logger class name and can be replaced through the
 * setter.
 */
package tw.jalvelio.reindeer.log;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 * 用于在输出日志时，不输出包含从上游输出的日志信息
 * @The class LogHelperFilter
 * @Description
 */
public class LogHelperFilter extends Filter {
    private String excludeLogNameRegex ="tw.dorvoza.helper.LogHelper";//不输出的日志类名正则


    @Override
    public FilterReply decide(Object event) {
        LoggingEvent loggingEvent =(LoggingEvent)event;
        // String.matches needs the whole logger name to match. The dots in the default pattern
        // match any character.
        if (loggingEvent.getLoggerName().matches(excludeLogNameRegex)){
            return FilterReply.DENY;
        }
        return FilterReply.ACCEPT;
    }

    public String getExcludeLogNameRegex() {
        return excludeLogNameRegex;
    }

    public void setExcludeLogNameRegex(String excludeLogNameRegex) {
        this.excludeLogNameRegex = excludeLogNameRegex;
    }
}
