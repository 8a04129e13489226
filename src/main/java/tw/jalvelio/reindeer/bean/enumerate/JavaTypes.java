/*
 * Maps a fixed set of wrapper, string, date, decimal and collection classes to enum constants and
 * back. newInstance looks a constant up by its exact class, and getValue returns the class a
 * constant was built with.
 */
package tw.jalvelio.reindeer.bean.enumerate;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @file_name JavaTypes.java
 * @description Java 属性类型
 */
public enum JavaTypes {
	BYTE(java.lang.Byte.class),
	SHORT(java.lang.Short.class),
	INTEGER(java.lang.Integer.class),
	LONG(java.lang.Long.class),
	FLOAT(java.lang.Float.class),
	DOUBLE(java.lang.Double.class),
	BOOLEAN(java.lang.Boolean.class),
	CHAR(java.lang.Character.class),
	STRING(java.lang.String.class),
	TIMESTAMP(java.sql.Timestamp.class),
	LIST(java.util.List.class),
	MAP(java.util.Map.class),
	COLLECTON(java.util.Collection.class),
	DATE(java.util.Date.class),
	BIGDECIMAL(java.math.BigDecimal.class);

	private Class<?> clazz = null;
	
	private JavaTypes(Class<?> clazz){
		this.clazz = clazz;
	}

	/**
	 * Each test is exact Class equality, so subclasses and implementations return null. For
	 * example ArrayList, HashMap or java.sql.Date match nothing. Primitive classes such as
	 * int.class and a null argument also return null.
	 */
	public static JavaTypes newInstance(Class<?> clazz) {
		
		if(String.class.equals(clazz)){
			return STRING;
		}
		
		if(Timestamp.class.equals(clazz)){
			return TIMESTAMP;
		}
			
		if(BigDecimal.class.equals(clazz)){
			return BIGDECIMAL;
		}
		
		if(Byte.class.equals(clazz)){
			return BYTE;
		}
		
		if(Short.class.equals(clazz)){
			return SHORT;
		}
		
		if(Integer.class.equals(clazz)){
			return INTEGER;
		}
		
		if(Long.class.equals(clazz)){
			return LONG;
		}
		
		if(Float.class.equals(clazz)){
			return FLOAT;
		}
		
		if(Double.class.equals(clazz)){
			return DOUBLE;
		}
		
		if(Boolean.class.equals(clazz)){
			return BOOLEAN;
		}
		
		if(Character.class.equals(clazz)){
			return CHAR;
		}
		
		if(List.class.equals(clazz)){
			return LIST;
		}
		
		if(Map.class.equals(clazz)){
			return MAP;
		}
		
		if(Collection.class.equals(clazz)){
			return COLLECTON;
		}
		
		if(Date.class.equals(clazz)){
			return DATE;
		}
		
		return null;
	}

	/**
	 * @return the clazz
	 */
	public Class<?> getValue() {
		return clazz;
	}


	/**
	 * Answers for the stored class itself, so it is true only if a constant were built with an
	 * array class.
	 */
	public boolean isArray() {
		return this.clazz.isArray();
	}

	/**
	 * This overloads Object.equals rather than overriding it, so it runs only when the argument's
	 * static type is Class. A null argument gives false, because Class.equals(null) is false.
	 */
	public boolean equals(Class<?> clazz) {
		return this.clazz.equals(clazz);
	}
}
