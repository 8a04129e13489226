/*
 * Servlet filter that blocks requests whose headers or parameters match the configured XSS
 * pattern. init loads the shared XSS configuration and builds a fixed error page. doFilter wraps
 * each request and skips checking for URIs in the exclude list. On a match it can log request
 * details, and, when the chain flag is set, it answers with the error page or a redirect instead
 * of continuing. destroy clears the compiled pattern held by XSSSecurityManager.
 */
package tw.jalvelio.reindeer.websec;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tw.dorvoza.helper.LogHelper;
import tw.dorvoza.helper.StringHelper;

/**
 * 安全过滤器，拦截xss攻击
 * @The class XSSSecurityFilter
 * @Description
 */
public class XSSSecurityFilter implements Filter
{

    // 拦截时输出的错误页面
    private String errorHtml = "";

    @Override
    public void destroy()
    {
        LogHelper.info("XSSSecurityFilter destroy() begin");
        XSSSecurityManager.destroy();
        LogHelper.info("XSSSecurityFilter destroy() end");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException
    {
        // This throws ServletException for non-HTTP requests or responses before the casts below.
        checkRequestResponse(request, response);
        XSSHttpRequestWrapper xssRequest =
                new XSSHttpRequestWrapper((HttpServletRequest)request);
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
        String currentPage = StringHelper.filterNull(xssRequest.getRequestURI());
        //排除特殊地址,表示该URL不过滤
		List<String> excludeUrlList = XSSSecurityManager.xssConfig.getExcludeUrlList();
		// The URI must equal a list entry exactly. getRequestURI leaves out the query string, so
		// /a?x=1 compares as /a. A null list means nothing is excluded.
		if (excludeUrlList == null || !excludeUrlList.contains(currentPage)){
			if (xssRequest.validateParameter(httpRequest, httpResponse)) {
				//输出记录异常访问的信息
				if (XSSSecurityManager.xssConfig.isLog()) {
					final StringBuilder sb = new StringBuilder("Abnormal access information below :\n");
					sb.append("The resource name of the request line:-------")
							.append(httpRequest.getRequestURI()).append("\n");
					sb.append("The client sends a request complete URL:-----")
							.append(httpRequest.getRequestURL().toString()).append("\n");
					sb.append("The IP address of the request:---------------")
							.append(httpRequest.getRemoteAddr()).append("\n");
					// getQueryString can be null, and StringBuilder then appends the text null.
					sb.append("The parameters in the part of the request:---")
							.append(httpRequest.getQueryString()).append("\n");
					sb.append("The requesting client host name:-------------")
							.append(httpRequest.getRemoteHost()).append("\n");
					sb.append("The requesting client port:------------------")
							.append(httpRequest.getRemotePort()).append("\n");
					//打印相关的统计信息
					LogHelper.info(sb.toString());
				}
				// With the chain flag on, the request stops here. An error URL of exactly / writes
				// the inline page, and any other value is sent as a redirect. With the flag off, a
				// matched request still continues down the chain.
				if (XSSSecurityManager.xssConfig.isChain()) {
					if ("/".equals(XSSSecurityManager.xssConfig.getErrorUrl())) {
						httpResponse.getWriter().write(errorHtml);
					} else {
						httpResponse.sendRedirect(XSSSecurityManager.xssConfig.getErrorUrl());
					}
					// Returning here keeps the blocked request from reaching chain.doFilter.
					return;
				}
			}
		}
        // The wrapper is passed on so that later header and parameter reads (getHeader, getHeaders,
        // getParameter, getParameterValues, getParameterMap) receive the replaced values.
        chain.doFilter(xssRequest, response);
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException
    {
        // This must run before any request is filtered, because the wrapper and the pattern checks
        // read XSSSecurityManager's static configuration.
        XSSSecurityManager.init();
        final StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html>");
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta charset=\"UTF-8\">");
		sb.append("<title>Error Pages</title>");
		sb.append("<body  align=\"center\">");
		sb.append("<h1>Site is under attack</h1>");
		sb.append("</body>");
		sb.append("</html>");
		// The page is built once, then reused unchanged for every blocked request.
		errorHtml = sb.toString();
    }

    /**
     * 判断是不是HttpServletRequest和HttpServletResponse类型
     * @param request
     * @param response
     * @throws ServletException
     */
    private void checkRequestResponse(ServletRequest request,
            ServletResponse response) throws ServletException
    {
        if (!(request instanceof HttpServletRequest))
        {
            throw new ServletException(
                    "Can only process HttpServletRequest");
        }

        if (!(response instanceof HttpServletResponse))
        {
            throw new ServletException(
                    "Can only process HttpServletResponse");
        }
    }
}
