/*
 * Tests XSSSecurityFilter and XSSSecurityManager, which check request parameters and headers
 * against a combined regex loaded from an XML config. A blocked request either gets a message
 * written to the response or a redirect to the configured error URL, and it never reaches the
 * chain. A passing request reaches the chain wrapped so that parameters and headers return cleaned
 * values. The config path comes from RdConfig, so teardown removes it and calls destroy, which
 * clears the shared static pattern.
 */
package tw.jalvelio.reindeer.websec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import tw.jalvelio.reindeer.config.RdConfig;
import tw.jalvelio.reindeer.config.RdConfigItem;

public class XSSSecurityFilterTest {

	private final XSSSecurityFilter filter = new XSSSecurityFilter();
	private final HttpServletResponse response = mock(HttpServletResponse.class);
	private final FilterChain chain = mock(FilterChain.class);
	/**
	 * Collects what the filter writes; init makes getWriter return an autoflushing writer over it.
	 */
	private final StringWriter body = new StringWriter();

	@After
	public void tearDown() {
		filter.destroy();
		RdConfig.getConfigProperties().remove(RdConfigItem.XSS_SECURITY_PATH);
	}

	/**
	 * null keeps the default path; otherwise the path has to be in RdConfig before filter.init
	 * reads the config.
	 */
	private void init(String configPath) throws Exception {
		if (configPath != null) {
			RdConfig.set(RdConfigItem.XSS_SECURITY_PATH, configPath);
		}
		filter.init(null);
		when(response.getWriter()).thenReturn(new PrintWriter(body, true));
	}

	/**
	 * Each mock has one Referer header and one parameter, and getParameter, getParameterValues and
	 * getParameterMap all agree on that parameter.
	 */
	private static HttpServletRequest request(String uri, String header, String name, String value) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getRequestURI()).thenReturn(uri);
		when(request.getRequestURL()).thenReturn(new StringBuffer("http://localhost" + uri));
		when(request.getHeaderNames()).thenReturn(Collections.enumeration(Collections.singleton("Referer")));
		when(request.getHeader("Referer")).thenReturn(header);
		when(request.getHeaders("Referer")).thenReturn(Collections.enumeration(Collections.singleton(header)));
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put(name, new String[] { value });
		when(request.getParameterMap()).thenReturn(params);
		when(request.getParameter(name)).thenReturn(value);
		when(request.getParameterValues(name)).thenReturn(new String[] { value });
		return request;
	}

	/**
	 * Fails unless the chain was called exactly once, and returns the request that the filter
	 * passed on.
	 */
	private ServletRequest passedOn() throws Exception {
		ArgumentCaptor<ServletRequest> captor = ArgumentCaptor.forClass(ServletRequest.class);
		verify(chain).doFilter(captor.capture(), any());
		return captor.getValue();
	}

	@Test
	public void defaultConfigBlocksScriptAndReplacesCleanText() throws Exception {
		init(null);
		filter.doFilter(request("/app/page", "http://localhost/", "q", "<script>alert(1)</script>"), response, chain);
		assertTrue(body.toString().contains("Site is under attack"));
		verify(chain, never()).doFilter(any(), any());

		// Clean text is passed on with quotes and angle brackets removed: say "5 > 3" becomes say
		// 5  3, with two spaces, and the header <i> becomes i.
		filter.doFilter(request("/app/page", "<i>", "q", "say \"5 > 3\""), response, chain);
		HttpServletRequest passed = (HttpServletRequest) passedOn();
		assertEquals("say 5  3", passed.getParameter("q"));
		assertEquals("say 5  3", passed.getParameterValues("q")[0]);
		// All three parameter accessors and getHeaders give the cleaned value on the wrapped
		// request.
		assertEquals("say 5  3", ((String[]) passed.getParameterMap().get("q"))[0]);
		assertEquals("i", passed.getHeaders("Referer").nextElement());
	}

	@Test
	public void defaultConfigChecksHeadersAfterReplace() throws Exception {
		init(null);
		// Headers are checked as well as parameters: this Referer is blocked, while the plain <b>
		// below passes with nothing written.
		filter.doFilter(request("/app/page", "<a href='javascript:x'>", "q", "ok"), response, chain);
		assertTrue(body.toString().contains("Site is under attack"));

		// Emptying the buffer leaves only the second request's output for the next assertion.
		body.getBuffer().setLength(0);
		filter.doFilter(request("/app/page", "<b>", "q", "ok"), response, chain);
		assertEquals("", body.toString());
		verify(chain).doFilter(any(), any());
	}

	@Test
	public void configuredErrorUrlAndExcludedUrl() throws Exception {
		// The test config redirects to /error.html and exempts /app/open, so the same "< script"
		// is blocked on /app/page but reaches the chain unchanged on /app/open.
		init("/xss_test_config.xml");
		filter.doFilter(request("/app/page", null, "q", "< script"), response, chain);
		verify(response).sendRedirect("/error.html");
		verify(chain, never()).doFilter(any(), any());

		filter.doFilter(request("/app/open", null, "q", "< script"), response, chain);
		assertEquals("< script", passedOn().getParameter("q"));
	}

	@Test
	public void withChainOffABadRequestGoesOn() throws Exception {
		// An absolute file path loads the same config as the classpath form.
		init(new File("src/test/resources/xss_test_config.xml").getAbsolutePath());
		assertEquals("/error.html", XSSSecurityManager.xssConfig.getErrorUrl());
		// With chain switched off on the shared config, a request matching bad is neither
		// redirected nor kept from the chain.
		XSSSecurityManager.xssConfig.setChain(false);
		filter.doFilter(request("/app/page", null, "q", "bad"), response, chain);
		verify(response, never()).sendRedirect(anyString());
		verify(chain).doFilter(any(), any());
	}

	@Test
	public void managerBuildsCombinedRegex() throws Exception {
		XSSSecurityManager.initConfig("/xss_test_config.xml");
		// The configured patterns are joined with | inside ^( )$, so a single match covers every
		// rule.
		assertEquals("^(.*<\\s*script.*|bad)$", XSSSecurityManager.REGEX);

		XSSSecurityManager.REGEX = null;
		// REGEX is cleared first so that a value left from the previous load cannot make the null
		// check pass; a config with no patterns leaves it null.
		XSSSecurityManager.initConfig("xss_empty_regex_config.xml");
		assertNull(XSSSecurityManager.REGEX);
	}

	@Test(expected = NullPointerException.class)
	public void destroyClearsPattern() throws Exception {
		init(null);
		assertTrue(XSSSecurityManager.matches("<script>"));
		// matches gives false for null input.
		assertFalse(XSSSecurityManager.matches(null));
		filter.destroy();
		assertNull(XSSSecurityManager.REGEX);
		// After destroy the pattern is gone, and matches throws NullPointerException, which the
		// expected attribute checks for.
		XSSSecurityManager.matches("<script>");
	}
}
