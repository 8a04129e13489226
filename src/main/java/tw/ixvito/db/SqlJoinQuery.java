/*
 * Builds a SELECT statement from JPA-annotated classes. The primary class supplies the from table,
 * each addLink call queues a joined table, and toSqlString walks them in insertion order. Table
 * names come from @Table, and column lists come from @Column fields read by reflection. Each
 * column is selected as alias.column and renamed alias_column, so same-named columns of different
 * tables stay distinct in the result.
 */
package tw.ixvito.db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;

import tw.ixvito.db.model.JoinTableInfo;
import tw.ixvito.db.model.JoinType;
import tw.ixvito.exception.TWException;

public class SqlJoinQuery {
	/**
	 * 主表资料
	 */
	private Class<?> primaryTable;
	/**
	 * 主表别名
	 */
	private String primaryAlias;

	/**
	 * Joined tables kept in the order addLink received them; toSqlString emits their columns and
	 * join clauses in this same order.
	 */
	private List<JoinTableInfo> linkTableList = new ArrayList<>();

	public SqlJoinQuery(Class<?> primaryTableBean) {
		this.primaryTable = primaryTableBean;
	}

	public SqlJoinQuery(Class<?> primaryTableBean, String primaryAlias) {
		this(primaryTableBean);
		this.primaryAlias = primaryAlias;
	}

	public String toSqlString() {
		StringBuilder sql = new StringBuilder(" select ");
		StringBuilder tableBuilder = new StringBuilder();
		// Without an alias the table name stands as its own alias.
		String primaryAlias = this.primaryAlias == null ? this.getTable(primaryTable) : this.primaryAlias;

		sql.append(this.getColumn(primaryTable, primaryAlias));
		tableBuilder.append(new StringBuilder(" from ").append(this.getTable(primaryTable)).append(" ").append(primaryAlias).toString());

		for (JoinTableInfo info : linkTableList) {
			sql.append(new StringBuilder(",").append(getColumn(info.getTableBean(), info.getAlias())).toString());
			tableBuilder.append(info.getJoinType().getJoinTypeValue());
			tableBuilder.append(new StringBuilder(" ").append(this.getTable(info.getTableBean())).append(" ").append(info.getAlias()).toString());
			// The join type value is appended verbatim, so any space before the join keyword must
			// come from it. The on clause compares the same column name on both sides: link alias
			// o, alias d and column dept_id give o.dept_id=d.dept_id.
			tableBuilder.append(new StringBuilder(" on ").append(info.getJoinAlias()).append(".").append(info.getColumnLink()).append("=").append(info.getAlias()).append(".")
					.append(info.getColumnLink()).toString());
		}

		// The from clause is built apart so that all columns come before it. For table user with
		// no alias and fields id and name, the result is " select user.id as user_id,user.name as
		// user_name from user user".
		sql.append(tableBuilder);
		return sql.toString();
	}

	private String getColumn(Class<?> klass, String alias) {
		StringBuilder sql = new StringBuilder();
		Field[] fields = klass.getDeclaredFields();
		int index = 0;
		for (Field f : fields) {
			Column c = f.getAnnotation(Column.class);
			if (c != null) {
				if (index == 0) {
					sql.append(new StringBuilder(String.valueOf(alias)).append(".").append(c.name()).append(" as ").append(alias).append("_").append(c.name()).toString());
				} else {
					sql.append(new StringBuilder(",").append(alias).append(".").append(c.name()).append(" as ").append(alias).append("_").append(c.name()).toString());
				}
				index++;
			}
		}
		return sql.toString();
	}

	/**
	 * Every table name in the SQL passes through here, so toSqlString never emits a missing or
	 * blank table name.
	 */
	private String getTable(Class<?> klass) {
		Table table = klass.getAnnotation(Table.class);

		if (table == null || StringUtils.trimToEmpty(table.name()).isEmpty()) {
			throw new TWException("添加的类必须标注javax.persistence.Table，且表名不能为空");
		}

		return table.name();
	}

	/**
	 * linkAlias should name the primary alias (the table name when none was given) or an earlier
	 * link's alias, because this link's on clause is emitted right after its own table.
	 */
	public void addLink(Class<?> tableBean, String alias, JoinType joinType, String linkAlias, String columnLink) {
		JoinTableInfo linkTableInfo = new JoinTableInfo();
		linkTableInfo.setTableBean(tableBean);
		linkTableInfo.setAlias(alias);
		linkTableInfo.setJoinType(joinType);
		linkTableInfo.setJoinAlias(linkAlias);
		linkTableInfo.setColumnLink(columnLink);
		linkTableList.add(linkTableInfo);
	}
}
