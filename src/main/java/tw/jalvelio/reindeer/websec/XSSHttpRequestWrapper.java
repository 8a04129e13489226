/*
 * Wraps an HTTP request so that header and parameter reads return values passed through
 * XSSSecurityManager.securityReplace whenever the configuration enables replacement. It also
 * checks headers and parameters for values that fully match the combined attack pattern. Every
 * method reads the shared static XSSSecurityManager.xssConfig on each call, so
 * XSSSecurityManager.init must have loaded it before any request arrives. The filter builds one
 * wrapper per request, calls validateParameter to decide whether to block, and then passes the
 * wrapper down the chain.
 */
package tw.jalvelio.reindeer.websec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/** 
 * <p>XSS HTTP 请求处理类。
 */
public class XSSHttpRequestWrapper extends HttpServletRequestWrapper {
    
    /**
     * Instantiates a new xSS http request wrapper.
	 *
	 * @param request the request
	 */
	public XSSHttpRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    /**
     * 获取header，按配置过滤危险字符
     */
    @Override
    public String getHeader(String name) {
    	String value = super.getHeader(name);
    	if (XSSSecurityManager.xssConfig.isReplace()) {
    		// securityReplace returns null and whitespace-only strings unchanged. From any other
    		// string it removes every match of the configured replace regex. For example, with a
    		// replace regex of <script>, the value a<script>b becomes ab.
    		value = XSSSecurityManager.securityReplace(value);
		}
    	
        return value;
    }

    /**
     * 获取参数，按配置过滤危险字符
     */
    @Override
    public String getParameter(String name) {
    	String value = super.getParameter(name);
    	if (XSSSecurityManager.xssConfig.isReplace()) {
    		value = XSSSecurityManager.securityReplace(value);
		}
        return value;
    }

    /**
     * 获取header的全部值，按配置过滤危险字符
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Enumeration getHeaders(String name) {
    	Enumeration<String> values = super.getHeaders(name);
    	// Both a null enumeration and the replacement-off case return the container's own
    	// enumeration without reading it.
    	if (values == null || !XSSSecurityManager.xssConfig.isReplace()) {
    		return values;
    	}
    	List<String> replaced = new ArrayList<String>();
    	while (values.hasMoreElements()) {
    		replaced.add(XSSSecurityManager.securityReplace(values.nextElement()));
    	}
    	// The original enumeration has been consumed by the loop, so a fresh one over the copied
    	// list is returned.
    	return Collections.enumeration(replaced);
    }

    /**
     * 获取参数的全部值，按配置过滤危险字符
     */
    @Override
    public String[] getParameterValues(String name) {
    	return securityReplace(super.getParameterValues(name));
    }

    /**
     * 获取参数表，按配置过滤危险字符
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Map getParameterMap() {
    	Map<String, Object> params = super.getParameterMap();
    	if (!XSSSecurityManager.xssConfig.isReplace()) {
    		return params;
    	}
    	// LinkedHashMap keeps the container's key order. Values that are not String arrays are
    	// copied unchanged, and the result is read-only.
    	Map<String, Object> replaced = new LinkedHashMap<String, Object>();
    	for (Map.Entry<String, Object> param : params.entrySet()) {
    		Object value = param.getValue();
    		replaced.put(param.getKey(), value instanceof String[] ? securityReplace((String[]) value) : value);
    	}
    	return Collections.unmodifiableMap(replaced);
    }

    private static String[] securityReplace(String[] values) {
    	if (values == null || !XSSSecurityManager.xssConfig.isReplace()) {
    		return values;
    	}
    	// A new array is filled so that the container's own parameter array stays unchanged.
    	String[] replaced = new String[values.length];
    	for (int i = 0; i < values.length; i++) {
    		replaced[i] = XSSSecurityManager.securityReplace(values[i]);
    	}
    	return replaced;
    }

    /**
     * 检查请求header中是否包含恶意攻击尝试
     * @return
     */
    private boolean checkHeader() {
		Enumeration<String> headerParams = getHeaderNames();
		// Returns true at the first header value that matches; headers after it are not examined.
		while(headerParams.hasMoreElements()){
			String headerName = headerParams.nextElement();
			String headerValue = this.getHeader(headerName);
			if (XSSSecurityManager.matches(headerValue)) {
				return true;
			}
		}
		return false;
	}

    /**
     * 检查请求参数中是否包含恶意攻击尝试
     * @return
     */
    @SuppressWarnings("unchecked")
	private boolean checkParameter() {
		// super.getParameterMap gives the values before any replacement, so these are checked raw.
		// Servlet containers give String[] values; the plain String branch covers other map
		// contents.
		Map<String, Object> submitParams = super.getParameterMap();
		Set<String> submitNames = submitParams.keySet();
		for(String submitName : submitNames){
			Object submitValues = submitParams.get(submitName);
			if (submitValues instanceof String) {
				if (XSSSecurityManager.matches((String)submitValues)) {
					return true;
				}
			} else if (submitValues instanceof String[]) {
				for (String submitValue : (String[])submitValues) {
					if (XSSSecurityManager.matches(submitValue)) {
						return true;
					}
				}
			}
		}
		return false;
	}
    
    /**
     * 检查请求中参数是否异常
     * @param request
     * @param response
     * @return
     * @throws ServletException
     * @throws IOException
     */
    public boolean validateParameter(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		// Header checks run before parameter checks, and the first match ends validation with
		// true. The request and response arguments are not read.
		if (XSSSecurityManager.xssConfig.isCheckHeader()) {
			if (checkHeader()) {
				return true;
			}
		}
		if (XSSSecurityManager.xssConfig.isCheckParameter()) {
			if (checkParameter()) {
				return true;
			}
		}
		return false;
    }
}
