/*
 * Part of the school server stand-in: assigned lists for students and parents, pre-read, the subject/chapter/key-concept pickers, reading content and the dictionary files.
 */
package schoolserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;

final class ReadingMethods {
	private ReadingMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		server.method("AGSChapterName", p -> Db.orBlank(db.rows(
				"SELECT chapter_name AS \"ChapterName\", chapter_id AS \"ChapterId\" FROM chapter "
						+ "WHERE board_id = ? AND CAST(class_id AS VARCHAR) = ? AND subject_id = ? ORDER BY seq",
				p.get("BoardId"), p.get("ClassId"), p.get("SubjectId")), "ChapterName", "Blank", "ChapterName", "ChapterId"));
		server.method("AGSKeyConceptName", p -> Db.orBlank(db.rows(
				"SELECT key_concept_name AS \"KeyConceptName\", key_concept_id AS \"KeyConceptId\", topic_id AS \"TopicId\" "
						+ "FROM key_concept WHERE chapter_id = ? ORDER BY seq",
				p.get("ChapterId")), "KeyConceptName", "Blank", "KeyConceptName", "KeyConceptId", "TopicId"));
		// Week-wise (ParentDetailShowNew) and day-wise (ParentDetailShow_New) lists: Type "1" current, "0" past
		server.method("ParentDetailShowNew", p -> assigned(db, p, "W"));
		server.method("ParentDetailShow_New", p -> assigned(db, p, "D"));
		server.method("AssignedConceptStudentDetail", p -> {
			String student = db.student(p.get("StudentId"));
			if (student == null || db.one("SELECT key_concept_id FROM key_concept WHERE key_concept_id = ?", p.get("KeyConceptId")) == null)
				return "False";
			db.update("MERGE INTO preread (student_id, key_concept_id, kind, read_on) KEY (student_id, key_concept_id, kind) "
					+ "VALUES (?, ?, ?, CURRENT_DATE)", student, p.get("KeyConceptId"), p.get("SchoolShowDailyWeekly"));
			return "True";
		});
		// An absent content or url is "0": the app shows "No data found" when both are one character long
		server.method("GetReadingConcept", p -> Db.orBlank(db.rows(
				"SELECT key_concept_id AS \"KeyConceptId\", COALESCE(content, '0') AS \"Content\", COALESCE(url, '0') AS \"Url\" "
						+ "FROM key_concept WHERE key_concept_id = ?",
				p.get("KeyConceptId")), "KeyConceptId", String.valueOf(p.get("KeyConceptId")), "KeyConceptId", "Content", "Url"));
		// The page a key concept's Url names, served by that url's path
		try {
			for (Map<String, String> kc : db.rows("SELECT key_concept_id AS \"Id\", url AS \"Url\" FROM key_concept WHERE url IS NOT NULL"))
				server.file(URI.create(kc.get("Url")).getPath(), q -> {
					String page = db.one("SELECT body FROM reading_page WHERE key_concept_id = ?", kc.get("Id"));
					return page == null ? null : page.getBytes(StandardCharsets.UTF_8);
				});
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// Dictionary.externaldatabase looks the selected word up in Eng2Eng's Meaning column and lists
		// the column it reads as "Word" as its meanings, so the English file holds them that way round.
		server.file("/SqlLiteDataBase/raj.sqlite", q -> sqlite("CREATE TABLE Eng2Eng (Word TEXT, Meaning TEXT)",
				"INSERT INTO Eng2Eng (Meaning, Word) VALUES (?, ?)", (n, e) -> new Object[] {e[0], e[2]}));
		// Dictionary.DatabaseHindi lists column 2 (col_3), then the next columns in pairs ("col_4 : col_5")
		server.file("/SqlLiteDataBase/HDictionary.sqlite", q -> sqlite(
				"CREATE TABLE EnglishToHindi (col_1 INTEGER, col_2 TEXT, col_3 TEXT, col_4 TEXT, col_5 TEXT)",
				"INSERT INTO EnglishToHindi VALUES (?, ?, ?, ?, ?)", (n, e) -> new Object[] {n, e[0], e[3], e[1], e[2]}));
	}

	private static List<Map<String, String>> assigned(Db db, Map<String, String> p, String kind) throws Exception {
		String dates = "D".equals(kind) ? "FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"Date\""
				: "FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"StartDate\", FORMATDATETIME(a.end_date, 'dd/MM/yyyy') AS \"EndDate\"";
		List<Map<String, String>> rows = db.rows("SELECT a.subject_id AS \"Subjectid\", a.key_concept_id AS \"keyconceptid\", "
				+ "k.key_concept_name AS \"KeyConcept\", a.chapter_id AS \"ChapterId\", "
				+ "CASE WHEN r.student_id IS NULL THEN '0' ELSE '1' END AS \"PrereadStatus\", b.subject_name AS \"SubjectName\", "
				+ dates + ", c.chapter_name AS \"ChapterName\" FROM member m "
				+ "JOIN assignment a ON a.section_id = m.section_id AND a.kind = ? "
				+ "JOIN key_concept k ON k.key_concept_id = a.key_concept_id JOIN chapter c ON c.chapter_id = a.chapter_id "
				+ "JOIN subject b ON b.subject_id = a.subject_id "
				+ "LEFT JOIN preread r ON r.student_id = m.member_id AND r.key_concept_id = a.key_concept_id AND r.kind = a.kind "
				+ "WHERE m.member_id = " + Db.STUDENT + " AND a.subject_id = ? AND (a.end_date >= CURRENT_DATE) = ? "
				+ "ORDER BY a.start_date DESC, c.seq, k.seq",
				kind, p.get("Studentid"), p.get("Subject"), "1".equals(p.get("Type")));
		return Db.orBlank(rows, "SubjectName", "Blank", "D".equals(kind)
				? new String[] {"Subjectid", "keyconceptid", "KeyConcept", "ChapterId", "PrereadStatus", "SubjectName", "Date", "ChapterName"}
				: new String[] {"Subjectid", "keyconceptid", "KeyConcept", "ChapterId", "PrereadStatus", "SubjectName", "StartDate",
						"EndDate", "ChapterName"});
	}

	/** A new SQLite file made from the word list, one row an entry, returned as bytes. */
	private static byte[] sqlite(String create, String insert, BiFunction<Integer, String[], Object[]> row) throws Exception {
		Path file = Files.createTempFile("dictionary", ".sqlite");
		try {
			try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
				c.createStatement().execute(create);
				PreparedStatement ps = c.prepareStatement(insert);
				List<String[]> words = words();
				for (int n = 0; n < words.size(); n++) {
					Object[] values = row.apply(n + 1, words.get(n));
					for (int i = 0; i < values.length; i++)
						ps.setObject(i + 1, values[i]);
					ps.executeUpdate();
				}
			}
			return Files.readAllBytes(file);
		} finally {
			Files.delete(file);
		}
	}

	/** dictionary.txt: word, part of speech, English meaning, Hindi meaning, tab-separated; '#' lines are notes. */
	private static List<String[]> words() throws Exception {
		List<String[]> words = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ReadingMethods.class.getResourceAsStream("dictionary.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;)
				if (!line.isBlank() && !line.startsWith("#"))
					words.add(line.split("\t"));
		}
		return words;
	}
}
