/*
 * Tests req2Bean, which copies request parameters into a bean through its setters under three
 * parse types: property names, column-style names, or @Column names, which are the default. A
 * Mockito request serves one map to both parameter accessors, and helpers fill a bean with one
 * string per supported type and then check each converted value. Other tests cover primitive
 * setters, fields left untouched when a parameter is absent, has several values or holds an
 * unknown date format, and the exact-class lookup in JavaTypes.
 */
package tw.dorvoza.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import tw.jalvelio.reindeer.bean.enumerate.JavaTypes;

public class Request2BeanHelperTest {

	public static class Bean {
		@Column(name = "user_name")
		String userName;
		@Column(name = "age")
		Integer age;
		@Column(name = "total")
		Long total;
		@Column(name = "score")
		Double score;
		@Column(name = "rate")
		Float rate;
		@Column(name = "active")
		Boolean active;
		@Column(name = "amount")
		BigDecimal amount;
		@Column(name = "birthday")
		Date birthday;
		@Column(name = "created_at")
		Timestamp createdAt;

		public void setUserName(String userName) { this.userName = userName; }
		public void setAge(Integer age) { this.age = age; }
		public void setTotal(Long total) { this.total = total; }
		public void setScore(Double score) { this.score = score; }
		public void setRate(Float rate) { this.rate = rate; }
		public void setActive(Boolean active) { this.active = active; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public void setBirthday(Date birthday) { this.birthday = birthday; }
		public void setCreatedAt(Timestamp createdAt) { this.createdAt = createdAt; }
	}

	/**
	 * int and boolean properties, which check that values reach setters taking primitive types in
	 * every parse type.
	 */
	public static class PrimitiveBean {
		@Column(name = "count")
		int count;
		@Column(name = "flag")
		boolean flag;

		public void setCount(int count) { this.count = count; }
		public void setFlag(boolean flag) { this.flag = flag; }
	}

	/**
	 * getParameterMap and getParameter read the same map; getParameter returns only the first
	 * value, or null for an absent name, so the helper sees the same data whichever accessor it
	 * uses.
	 */
	private static HttpServletRequest request(final Map<String, String[]> params) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameterMap()).thenReturn(params);
		when(request.getParameter(anyString())).thenAnswer(inv -> {
			String[] values = params.get(inv.getArgument(0));
			return values == null ? null : values[0];
		});
		return request;
	}

	/** All nine values, under property names (camel) or column names. */
	private static Bean fill(int parseType, boolean camel) {
		// Each row is property name, column name and raw value. 9000000000 is beyond int range, so
		// it fits only Long, and the two date strings use the yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
		// forms.
		String[][] pairs = { { "userName", "user_name", "ann" }, { "age", "age", "30" }, { "total", "total", "9000000000" },
				{ "score", "score", "1.5" }, { "rate", "rate", "2.5" }, { "active", "active", "TRUE" }, { "amount", "amount", "12.34" },
				{ "birthday", "birthday", "2024-05-06" }, { "createdAt", "created_at", "2024-05-06 07:08:09" } };
		Map<String, String[]> params = new HashMap<String, String[]>();
		for (String[] pair : pairs) {
			// camel picks the property name, otherwise the column name; the two differ only for
			// userName and createdAt.
			params.put(camel ? pair[0] : pair[1], new String[] { pair[2] });
		}
		Bean bean = new Bean();
		Request2BeanHelper.req2Bean(request(params), bean, parseType);
		return bean;
	}

	private static void assertFilled(Bean bean) throws Exception {
		assertEquals("ann", bean.userName);
		assertEquals(Integer.valueOf(30), bean.age);
		assertEquals(Long.valueOf(9000000000L), bean.total);
		assertEquals(Double.valueOf(1.5), bean.score);
		assertEquals(Float.valueOf(2.5f), bean.rate);
		assertEquals(Boolean.TRUE, bean.active);
		assertEquals(new BigDecimal("12.34"), bean.amount);
		// The expected Date is parsed in the default time zone, so the conversion has to produce
		// local midnight of that day.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-06"), bean.birthday);
		assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), bean.createdAt);
	}

	@Test
	public void attributeMode() throws Exception {
		assertFilled(fill(Request2BeanHelper.PARSE_TYPE_ATTRIBUTE, true));
	}

	@Test
	public void dbColumnMode() throws Exception {
		// Column mode gets the lowercase snake_case names, such as user_name and created_at.
		assertFilled(fill(Request2BeanHelper.PARSE_TYPE_DB_COLUMN, false));
	}

	@Test
	public void annotationColumnModeIsDefault() throws Exception {
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("user_name", new String[] { "ann" });
		Bean bean = new Bean();
		// The two-argument overload fills userName from a user_name parameter, which shows that
		// the default matches @Column names.
		Request2BeanHelper.req2Bean(request(params), bean);
		assertEquals("ann", bean.userName);
		assertFilled(fill(Request2BeanHelper.PARSE_TYPE_ANNOTATION_COLUMN, false));
	}

	@Test
	public void primitivePropertiesAreFilled() {
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("count", new String[] { "7" });
		params.put("flag", new String[] { "true" });
		// Each parse type value from 0 to 2 gets a fresh bean; the names count and flag are the
		// same as property, column and annotation names, so every mode can match them.
		for (int parseType = 0; parseType < 3; parseType++) {
			PrimitiveBean bean = new PrimitiveBean();
			Request2BeanHelper.req2Bean(request(params), bean, parseType);
			assertEquals(7, bean.count);
			assertEquals(true, bean.flag);
		}
	}

	@Test
	public void absentMultiValuedAndUnknownDateLeaveFieldsAlone() {
		Date birthday = new Date(0);
		Bean bean = new Bean();
		bean.userName = "keep";
		bean.birthday = birthday;
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("age", new String[] { "3" });
		// An unknown date layout leaves birthday as the very same object, and userName, which has
		// no parameter, keeps "keep".
		params.put("birthday", new String[] { "06/05/2024" });
		Request2BeanHelper.req2Bean(request(params), bean, Request2BeanHelper.PARSE_TYPE_ATTRIBUTE);
		assertEquals(Integer.valueOf(3), bean.age);
		assertEquals("keep", bean.userName);
		assertSame(birthday, bean.birthday);

		params.clear();
		// The two-valued AGE is skipped, so age stays 3, while the single-valued USER_NAME
		// overwrites userName, which shows that column mode accepts uppercase names.
		params.put("AGE", new String[] { "1", "2" });
		params.put("USER_NAME", new String[] { "bob" });
		Request2BeanHelper.req2Bean(request(params), bean, Request2BeanHelper.PARSE_TYPE_DB_COLUMN);
		assertEquals(Integer.valueOf(3), bean.age);
		assertEquals("bob", bean.userName);
	}

	@Test
	public void javaTypesMapsExactClassesOnly() {
		// Every JavaTypes constant maps back to itself through newInstance with its own class
		// value.
		for (JavaTypes type : JavaTypes.values()) {
			assertSame(type, JavaTypes.newInstance(type.getValue()));
		}
		// The lookup is by exact class: primitive int, an unlisted collection and java.sql.Date, a
		// subclass of Date, all give null.
		assertNull(JavaTypes.newInstance(int.class));
		assertNull(JavaTypes.newInstance(ArrayList.class));
		assertNull(JavaTypes.newInstance(java.sql.Date.class));
	}
}
