/*
 * Tests SqlJoinQuery, which builds a select with aliased columns from classes annotated with
 * @Table and @Column and appends join clauses. The expected strings fix the exact spacing and
 * label format. A missing or blank table name has to raise TWException, and the last test runs the
 * generated SQL on an in-memory H2 database to show that the labels are usable.
 */
package tw.ixvito.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.persistence.Column;
import javax.persistence.Table;

import org.junit.Test;

import tw.ixvito.db.model.JoinType;
import tw.ixvito.exception.TWException;

public class SqlJoinQueryTest {

	@Table(name = "t_user")
	static class User {
		@Column(name = "user_id")
		Integer userId;
		@Column(name = "user_name")
		String userName;
		String notAColumn;
	}

	@Table(name = "t_order")
	static class Order {
		@Column(name = "order_id")
		Integer orderId;
		@Column(name = "user_id")
		Integer userId;
	}

	@Table(name = "t_address")
	static class Address {
		@Column(name = "user_id")
		Integer userId;
		@Column(name = "city")
		String city;
	}

	static class NoTable {
	}

	/**
	 * A blank name has to be rejected just like a missing annotation.
	 */
	@Table(name = " ")
	static class BlankTable {
	}

	/**
	 * Adds a left join and then an inner join, both on the primary alias u; the column name is
	 * used on both sides of the join condition.
	 */
	private static SqlJoinQuery twoJoins() {
		SqlJoinQuery query = new SqlJoinQuery(User.class, "u");
		query.addLink(Order.class, "o", JoinType.LEFT, "u", "user_id");
		query.addLink(Address.class, "a", JoinType.INNER, "u", "user_id");
		return query;
	}

	@Test
	public void buildsSelectForPrimaryBeanAndJoins() {
		// Each column appears as alias.column with an alias_column label, and the statement begins
		// with a space.
		assertEquals(" select u.user_id as u_user_id,u.user_name as u_user_name from t_user u",
				new SqlJoinQuery(User.class, "u").toSqlString());
		// Without an alias, the table name serves as the alias, which gives labels such as
		// t_user_user_id.
		assertEquals(" select t_user.user_id as t_user_user_id,t_user.user_name as t_user_user_name from t_user t_user",
				new SqlJoinQuery(User.class).toSqlString());
		// The joined beans' columns follow the primary bean's columns in addLink order, and the
		// joins appear in that same order.
		assertEquals(" select u.user_id as u_user_id,u.user_name as u_user_name"
				+ ",o.order_id as o_order_id,o.user_id as o_user_id"
				+ ",a.user_id as a_user_id,a.city as a_city"
				+ " from t_user u left join t_order o on u.user_id=o.user_id"
				+ " inner join t_address a on u.user_id=a.user_id", twoJoins().toSqlString());
	}

	@Test
	public void beanWithoutTableNameThrows() {
		for (Class<?> bean : new Class<?>[] { NoTable.class, BlankTable.class }) {
			try {
				// The exception may come from the constructor or from toSqlString; either passes
				// if its message names javax.persistence.Table.
				new SqlJoinQuery(bean, "x").toSqlString();
				throw new AssertionError(bean + " was accepted");
			} catch (TWException expected) {
				assertTrue(expected.getMessage().contains("javax.persistence.Table"));
			}
		}
	}

	@Test
	public void generatedSqlRunsOnDatabase() throws Exception {
		// The named in-memory H2 database lasts only while this connection is open, so nothing
		// needs cleaning up afterwards.
		try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:join")) {
			Statement st = conn.createStatement();
			st.execute("create table t_user(user_id int, user_name varchar(20))");
			st.execute("create table t_order(order_id int, user_id int)");
			st.execute("create table t_address(user_id int, city varchar(20))");
			st.execute("insert into t_user values (1, 'ann')");
			st.execute("insert into t_order values (7, 1)");
			st.execute("insert into t_address values (1, 'Taipei')");
			// One user with one matching order and one matching address, so both joins give a
			// single row, which is read back by its labels.
			ResultSet rs = st.executeQuery(twoJoins().toSqlString());
			assertTrue(rs.next());
			assertEquals("ann", rs.getString("u_user_name"));
			assertEquals(7, rs.getInt("o_order_id"));
			assertEquals("Taipei", rs.getString("a_city"));
		}
	}
}
