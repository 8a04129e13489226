/*
 * Serializable holder for one joined table: its join type, the bean class mapped to it, a table
 * alias, a join alias and a link condition string. It has no logic; other code fills it through
 * the setters and reads it back.
 */
package tw.ixvito.db.model;

import java.io.Serializable;

/**
 * Join Table
 */
public class JoinTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private JoinType joinType;
	private String alias;
	/**
	 * Stores a class object, not an instance.
	 */
	private Class<?> tableBean;
	private String columnLink; // 資料表 條件
	private String joinAlias;

	public JoinType getJoinType() {
		return joinType;
	}

	public void setJoinType(JoinType joinType) {
		this.joinType = joinType;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Class<?> getTableBean() {
		return tableBean;
	}

	public void setTableBean(Class<?> tableBean) {
		this.tableBean = tableBean;
	}

	public String getColumnLink() {
		return columnLink;
	}

	public void setColumnLink(String columnLink) {
		this.columnLink = columnLink;
	}

	public String getJoinAlias() {
		return joinAlias;
	}

	public void setJoinAlias(String joinAlias) {
		this.joinAlias = joinAlias;
	}

}
