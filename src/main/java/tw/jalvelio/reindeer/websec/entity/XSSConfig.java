/*
 * Holds the XSS settings that JAXB reads from and writes to an XML document whose root element is
 * XSSConfig. Each field is bound through its annotated getter, which pairs with the matching
 * setter to form one JAXB property. The class only stores the values; nothing here applies them.
 */
package tw.jalvelio.reindeer.websec.entity;

import com.sun.xml.txw2.annotation.XmlCDATA;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XSS配置文件
 * 
 */
@XmlRootElement(name = "XSSConfig")
public class XSSConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean isCheckHeader;
	private boolean isCheckParameter;
	private boolean isLog;
	private boolean isChain;
	private boolean isReplace;
	private boolean isCheckUrl;
	/**
	 * The string fields and both lists have no initializer, so they stay null unless the XML or a
	 * setter supplies them.
	 */
	private String errorUrl;
	private String replaceRegex;
	private List<String> regexList;
	private List<String> excludeUrlList;

	@XmlElement(name = "isCheckHeader")
	public boolean isCheckHeader() {
		return isCheckHeader;
	}

	public void setCheckHeader(boolean isCheckHeader) {
		this.isCheckHeader = isCheckHeader;
	}

	@XmlElement(name = "isCheckParameter")
	public boolean isCheckParameter() {
		return isCheckParameter;
	}

	public void setCheckParameter(boolean isCheckParameter) {
		this.isCheckParameter = isCheckParameter;
	}

	@XmlElement(name = "isLog")
	public boolean isLog() {
		return isLog;
	}

	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}

	@XmlElement(name = "isChain")
	public boolean isChain() {
		return isChain;
	}

	public void setChain(boolean isChain) {
		this.isChain = isChain;
	}

	@XmlElement(name = "isReplace")
	public boolean isReplace() {
		return isReplace;
	}

	public void setReplace(boolean isReplace) {
		this.isReplace = isReplace;
	}

	@XmlElement(name = "isCheckUrl")
	public boolean isCheckUrl() {
		return isCheckUrl;
	}

	public void setCheckUrl(boolean isCheckUrl) {
		this.isCheckUrl = isCheckUrl;
	}

	@XmlElement(name = "errorUrl")
	public String getErrorUrl() {
		return errorUrl;
	}

	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	@XmlElement(name = "replaceRegex")
	@XmlCDATA
	public String getReplaceRegex() {
		return replaceRegex;
	}

	public void setReplaceRegex(String replaceRegex) {
		this.replaceRegex = replaceRegex;
	}

	/**
	 * Maps to a wrapper element holding repeated children, as in
	 * <regexList><regex>...</regex></regexList>. Each <regex> text becomes one list entry, in
	 * document order.
	 */
	@XmlElementWrapper(name = "regexList")
	@XmlElement(name = "regex")
	@XmlCDATA
	public List<String> getRegexList() {
		return regexList;
	}

	public void setRegexList(List<String> regexList) {
		this.regexList = regexList;
	}

	/**
	 * Same wrapper layout as regexList, as in <excludeUrlList><url>...</url></excludeUrlList>.
	 */
	@XmlElementWrapper(name = "excludeUrlList")
	@XmlElement(name = "url")
	public List<String> getExcludeUrlList() {
		return excludeUrlList;
	}

	public void setExcludeUrlList(List<String> excludeUrlList) {
		this.excludeUrlList = excludeUrlList;
	}

}
