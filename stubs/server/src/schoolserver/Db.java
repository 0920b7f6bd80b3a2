/*
 * Part of the school server stand-in: the embedded H2 database, made from schema.sql and
 * seed.sql, with small helpers that run parameterised SQL.
 */
package schoolserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Db {
	private static final AtomicInteger NEXT = new AtomicInteger();
	/** The schema and seed, then each part's own tables and rows where it has any. */
	private static final String[] SCRIPTS = {"schema.sql", "seed.sql", "reading.sql", "assessment.sql", "messages.sql",
			"assign.sql", "faculty.sql", "principal.sql"};
	private final Connection conn;

	private Db(Connection conn) {
		this.conn = conn;
	}

	static Db create() throws Exception {
		Db db = new Db(DriverManager.getConnection("jdbc:h2:mem:school" + NEXT.incrementAndGet() + ""));
		for (String script : SCRIPTS)
			if (Db.class.getResource(script) != null)
				db.script(script);
		return db;
	}

	private void script(String name) throws Exception {
		try (InputStream in = Db.class.getResourceAsStream(name); Statement st = conn.createStatement()) {
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\\s*\n"))
				if (!sql.replaceAll("(?m)^--.*$", "").isBlank())
					st.execute(sql);
		}
	}

	/** The rows of a query, each a map from column label (as written, e.g. AS "ChapterName") to text. */
	public synchronized List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			List<Map<String, String>> rows = new ArrayList<>();
			while (rs.next()) {
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++)
					row.put(md.getColumnLabel(i), rs.getString(i));
				rows.add(row);
			}
			return rows;
		}
	}

	/** As SQL, with the member id as its one parameter: the student whose data a member reads (a parent's child). */
	public static final String STUDENT = "(SELECT COALESCE(child_id, member_id) FROM member WHERE member_id = ?)";

	/** The student whose data a member reads: a parent's child, or the member itself; null for no such member. */
	public String student(String memberId) throws SQLException {
		return one("SELECT " + STUDENT, memberId);
	}

	/** The first column of the first row, or null when there is none. */
	public synchronized String one(String sql, Object... args) throws SQLException {
		List<Map<String, String>> rows = rows(sql, args);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}

	public synchronized int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	/**
	 * The rows, or when there are none the one "no data" row that the app looks for: every field
	 * present, the marker field holding the marker text (e.g. "Blank") and the others "0".
	 */
	public static List<Map<String, String>> orBlank(List<Map<String, String>> rows, String markerField, String marker,
			String... fields) {
		if (!rows.isEmpty())
			return rows;
		Map<String, String> row = new LinkedHashMap<>();
		for (String field : fields)
			row.put(field, field.equals(markerField) ? marker : "0");
		rows.add(row);
		return rows;
	}

	void close() {
		try {
			conn.close();
		} catch (SQLException ignored) {
		}
	}
}
