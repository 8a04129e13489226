/*
 * The three SQL join kinds, each holding the keyword text pasted into generated join clauses.
 */
package tw.ixvito.db.model;

/**
 * 连接方式，值以空格开头，直接接在前一个表的别名之后
 */
public enum JoinType {
	INNER(" inner join"),
	LEFT(" left join"),
	RIGHT(" right join");

	private String joinTypeValue;

	private JoinType(String joinTypeValue) {
		this.joinTypeValue = joinTypeValue;
	}

	public String getJoinTypeValue() {
		return joinTypeValue;
	}
}
