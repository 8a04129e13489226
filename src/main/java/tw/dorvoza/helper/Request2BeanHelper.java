/*
 * Copies HTTP request parameters into a bean's setters by reflection and converts each string to
 * the setter's parameter type. The public entry points choose one of three ways to match
 * parameters to setters: by bean property name, by underscore-separated parameter name turned into
 * a setter name, or by the name in a field's @Column annotation. Every mode passes its matches to
 * executeMethod, which does the type conversion and the call. Checked exceptions are logged and
 * not rethrown, so the caller may get a bean that is only partly filled.
 */
package tw.dorvoza.helper;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

import tw.jalvelio.reindeer.bean.enumerate.JavaTypes;

public class Request2BeanHelper {
	public static final int PARSE_TYPE_DB_COLUMN = 0;
	public static final int PARSE_TYPE_ATTRIBUTE = 1;
	public static final int PARSE_TYPE_ANNOTATION_COLUMN = 2;

	/**
	 * Uses annotation-column mode.
	 */
	public static void req2Bean(HttpServletRequest request, Object obj) {
		req2Bean(request, obj, PARSE_TYPE_ANNOTATION_COLUMN);
	}

	/**
	 * Any parseType other than PARSE_TYPE_ATTRIBUTE or PARSE_TYPE_DB_COLUMN falls through to
	 * annotation-column mode. A NumberFormatException from a bad number is an
	 * IllegalArgumentException, so in the first two modes it is logged here and the rest of the
	 * properties are skipped.
	 */
	public static void req2Bean(HttpServletRequest request, Object obj,
			int parseType) {
		try {
			if (parseType == PARSE_TYPE_ATTRIBUTE) {
				req2BeanAttribute(request, obj);
			} else if (parseType == PARSE_TYPE_DB_COLUMN) {
				req2BeanDbColumn(request, obj);
			} else {
				req2BeanAnnotationColumn(request, obj);
			}
		} catch (IntrospectionException e) {
			LogHelper.error(e);
		} catch (IllegalArgumentException e) {
			LogHelper.error(e);
		} catch (IllegalAccessException e) {
			LogHelper.error(e);
		} catch (InvocationTargetException e) {
			LogHelper.error(e);
		} catch (ParseException e) {
			LogHelper.error(e);
		}

	}

	private static void req2BeanAttribute(HttpServletRequest request, Object obj)
			throws IntrospectionException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, ParseException {
		// Passing Object.class as the stop class leaves out properties inherited from Object, such
		// as getClass.
		BeanInfo sourceBean = Introspector.getBeanInfo(obj.getClass(),
				Object.class);
		PropertyDescriptor[] properties = sourceBean.getPropertyDescriptors();
		for (PropertyDescriptor property : properties) {
			String value = request.getParameter(property.getName());
			if (value != null) {
				Class<?> type = property.getPropertyType();
				// A read-only property has a null write method, which executeMethod ignores.
				Request2BeanHelper.executeMethod(property.getWriteMethod(),
						type, obj, value);
			}
		}
	}

	private static void req2BeanDbColumn(HttpServletRequest request, Object obj)
			throws IntrospectionException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, ParseException {
		Map<String, Object> submitParams = request.getParameterMap();
		Set<String> submitNames = submitParams.keySet();
		// Only methods declared on the bean's own class are found, not inherited setters.
		// Overloaded methods share one name, so the last one put in the map wins.
		Method[] methods = obj.getClass().getDeclaredMethods();
		Map<String, Method> map = new HashMap<String, Method>();
		for (Method method : methods) {
			map.put(method.getName(), method);
		}
		for (String submitName : submitNames) {
			Object submitValues = submitParams.get(submitName);
			// The setter name is "set" followed by the result of StringHelper.toCamelCaseFstUpper
			// on the parameter name, with '_' as the separator.
			String setMethodString = new StringBuilder("set").append(
					StringHelper.toCamelCaseFstUpper(submitName, '_'))
					.toString();
			if (submitValues instanceof String) {
				if (map.containsKey(setMethodString)) {
					Method setMethod = map.get(setMethodString);
					@SuppressWarnings("rawtypes")
					Class[] clazzs = setMethod.getParameterTypes();
					if (clazzs != null && clazzs.length == 1) {
						executeMethod(setMethod, clazzs[0], obj,
								(String) submitValues);
					}
				}
			} else if (submitValues instanceof String[]) {
				String[] values = (String[]) submitValues;
				// A parameter sent more than once is skipped, not joined.
				if (values != null && values.length == 1) {
					if (map.containsKey(setMethodString)) {
						Method setMethod = map.get(setMethodString);
						@SuppressWarnings("rawtypes")
						Class[] clazzs = setMethod.getParameterTypes();
						if (clazzs != null && clazzs.length == 1) {
							executeMethod(setMethod, clazzs[0], obj, values[0]);
						}
					}
				}
			}
		}
	}

	private static void req2BeanAnnotationColumn(HttpServletRequest request,
			Object obj) throws IntrospectionException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, ParseException {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				// Only fields declared on this class are scanned, so annotated fields of a
				// superclass are not filled.
				Column column = fields[i].getAnnotation(Column.class);
				if (column != null) {
					String fieldName = fields[i].getName();
					Class<?> type = fields[i].getType();

					String setMethodName = new StringBuilder("set").append(
							StringUtils.capitalize(fieldName)).toString();
					// getMethod finds only public setters and throws when none matches, which the
					// per-field catch logs before going on to the next field.
					Method setMethod = obj.getClass().getMethod(setMethodName,
							type);
					if (setMethod != null) {
						// The parameter is looked up by the column name, not the field name, so a
						// field userName with @Column(name = "user_name") reads the "user_name"
						// parameter.
						String value = request.getParameter(column.name());
						Request2BeanHelper.executeMethod(setMethod, type, obj,
								value);
					}
				}
			} catch (Exception ex) {
				LogHelper.error(ex);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static void executeMethod(Method method, Class<?> type, Object obj,
			String value) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, ParseException {
		// A missing parameter arrives as null and leaves the bean's current value as it is.
		if (method == null || type == null || obj == null || value == null) {
			return;
		}
		// int, boolean and the other primitives are converted as their wrappers.
		type = ClassUtils.primitiveToWrapper(type);

		if (JavaTypes.STRING.equals(type)) {
			method.invoke(obj, value);
		} else if (JavaTypes.BIGDECIMAL.equals(type)) {
			method.invoke(obj, new BigDecimal(value));
		} else if (JavaTypes.TIMESTAMP.equals(type)) {
			// The pattern comes from the value itself; if DateTimeHelper finds none, the setter is
			// not called.
			String pattern = DateTimeHelper.getDateFormat(value);
			if (pattern != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				method.invoke(obj, new Timestamp(sdf.parse(value).getTime()));
			}
		} else if (JavaTypes.INTEGER.equals(type)) {
			// An empty or non-numeric string throws NumberFormatException here and in the other
			// numeric branches.
			method.invoke(obj, new Integer(value));
		} else if (JavaTypes.LONG.equals(type)) {
			method.invoke(obj, new Long(value));
		} else if (JavaTypes.DOUBLE.equals(type)) {
			method.invoke(obj, new Double(value));
		} else if (JavaTypes.DATE.equals(type)) {
			String pattern = DateTimeHelper.getDateFormat(value);
			if (pattern != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				method.invoke(obj, sdf.parse(value));
			}
		} else if (JavaTypes.FLOAT.equals(type)) {
			method.invoke(obj, new Float(value));
		} else if (JavaTypes.BOOLEAN.equals(type)) {
			// new Boolean gives true only for "true" in any case; every other string, such as "1"
			// or "on", gives false.
			method.invoke(obj, new Boolean(value));
		}
	}

}
