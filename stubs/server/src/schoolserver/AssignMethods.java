/*
 * Part of the school server stand-in: the teacher's assigning of key concepts, the assigned lists and read status, reading alerts sent.
 */
package schoolserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AssignMethods {
	/** The share of the assignment's section that pre-read its key concept, e.g. "25%". */
	private static final String PERCENT = "(SELECT CONCAT(COALESCE(CAST(ROUND(100.0 * COUNT(r.student_id) / NULLIF(COUNT(*), 0)) AS INT), 0), '%') "
			+ "FROM member m LEFT JOIN preread r ON r.student_id = m.member_id AND r.key_concept_id = a.key_concept_id AND r.kind = a.kind "
			+ "WHERE m.section_id = a.section_id AND m.category = 'Student')";
	/** The students of a section with each one's pre-read flag for a key concept and kind. */
	private static final String READERS = "SELECT CONCAT_WS(' ', m.f_name, m.m_name, m.l_name) AS \"Name\", "
			+ "CASE WHEN r.student_id IS NULL THEN '0' ELSE '1' END AS \"PrereadStatus\" FROM member m "
			+ "LEFT JOIN preread r ON r.student_id = m.member_id AND r.key_concept_id = ? AND r.kind = ? "
			+ "WHERE m.section_id = ? AND m.category = 'Student' ORDER BY m.f_name, m.member_id";
	/** The dates the app sends (SDate, EDate): a day that does not exist is refused. */
	private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);

	private AssignMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The class-sections a teacher teaches, each with its subjects as comma lists; none: one row, ClassId and SectionId "Blank"
		server.method("StudentClassDetails", p -> {
			List<Map<String, String>> rows = Db.orBlank(db.rows(
					"SELECT c.class_id AS \"ClassId\", s.section_id AS \"SectionId\", c.class_name || ' ' || s.section_name AS \"ClassName\", "
							+ "c.class_name AS \"Class\", LISTAGG(b.subject_name, ',') WITHIN GROUP (ORDER BY b.subject_id) AS \"Subject\", "
							+ "LISTAGG(b.subject_id, ',') WITHIN GROUP (ORDER BY b.subject_id) AS \"SubjectId\" "
							+ "FROM teaches t JOIN section s ON s.section_id = t.section_id JOIN class c ON c.class_id = s.class_id "
							+ "JOIN subject b ON b.subject_id = t.subject_id WHERE t.member_id = ? AND s.school_id = ? "
							+ "GROUP BY c.class_id, s.section_id, c.class_name, s.section_name ORDER BY s.section_id",
					p.get("MemberId"), p.get("SchoolId")), "SectionId", "Blank", "ClassId", "SectionId", "ClassName", "Class",
					"Subject", "SubjectId");
			if ("Blank".equals(rows.get(0).get("SectionId")))
				rows.get(0).put("ClassId", "Blank");
			return rows;
		});
		// The chapter's key concepts, "1" where the teacher has a current or coming week-wise assignment of it for the section
		server.method("AssignedDateDetailsTeacherWiseNew", p -> Db.orBlank(db.rows(
				"SELECT k.key_concept_name AS \"Keyconceptname\", k.key_concept_id AS \"KeyconceptId\", CASE WHEN EXISTS (SELECT 1 "
						+ "FROM assignment a WHERE a.kind = 'W' AND a.teacher_id = ? AND a.section_id = ? AND a.key_concept_id = k.key_concept_id "
						+ "AND a.end_date >= CURRENT_DATE) THEN '1' ELSE '0' END AS \"ActiveKeyConceptStatus\" "
						+ "FROM key_concept k WHERE k.chapter_id = ? ORDER BY k.seq",
				p.get("TeacherId"), p.get("classSectionId"), p.get("ChapterId")), "Keyconceptname", "Blank", "Keyconceptname",
				"KeyconceptId", "ActiveKeyConceptStatus"));
		// The chapter's key concepts with the last day the teacher assigned each (day-wise, any section)
		server.method("AssignedDateDetailsTeacherWise", p -> db.rows(
				"SELECT k.key_concept_name AS \"Keyconceptname\", k.key_concept_id AS \"KeyconceptId\", "
						+ "COALESCE((SELECT FORMATDATETIME(MAX(a.start_date), 'dd/MM/yyyy') FROM assignment a WHERE a.kind = 'D' "
						+ "AND a.teacher_id = ? AND a.key_concept_id = k.key_concept_id), 'Not assigned') AS \"Date\" "
						+ "FROM key_concept k WHERE k.chapter_id = ? ORDER BY k.seq",
				p.get("TeacherId"), p.get("ChapterId")));
		// The teacher's current and coming weeks for the section and subject, earliest first, as MM-dd-yyyy
		server.method("DateAssignedKeyConceptDetail", p -> Db.orBlank(db.rows(
				"SELECT FORMATDATETIME(start_date, 'MM-dd-yyyy') AS \"StartDate\", FORMATDATETIME(end_date, 'MM-dd-yyyy') AS \"EndDate\", "
						+ "key_concept_id AS \"KeyconceptId\" FROM assignment WHERE kind = 'W' AND teacher_id = ? AND section_id = ? "
						+ "AND subject_id = ? AND end_date >= CURRENT_DATE ORDER BY start_date, key_concept_id",
				p.get("TeacherId"), p.get("Classsectionid"), p.get("SubjectId")), "StartDate", "Blank", "StartDate", "EndDate",
				"KeyconceptId"));
		server.method("WeeklyAssignConceptDetailIOSNew", p -> assign(db, p));
		// Week-wise: Type "0" current (ends today or later), "1" archive; day-wise: Type "1" current, "0" archive
		server.method("TeacherAssignedKeyconceptDetailShowNew", p -> Db.orBlank(assigned(db, p, "W",
				"FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"StartDate\", FORMATDATETIME(a.end_date, 'dd/MM/yyyy') AS \"EndDate\", "
						+ "a.key_concept_id AS \"L1L2KeyConceptId\", k.key_concept_name AS \"L1L2KeyConcept\", a.chapter_id AS \"L1L2ChapterId\", "
						+ "c.chapter_name AS \"L1L2ChapterName\", " + PERCENT + " AS \"L1L2Percentage\"", "0"),
				"StartDate", "Blank", "StartDate", "EndDate", "L1L2KeyConceptId", "L1L2KeyConcept", "L1L2ChapterId",
				"L1L2ChapterName", "L1L2Percentage"));
		server.method("TeacherAssignedKeyconceptDetailShow_New", p -> Db.orBlank(assigned(db, p, "D",
				"FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"Date\", a.key_concept_id AS \"KeyConceptId\", "
						+ "k.key_concept_name AS \"KeyConcept\", a.chapter_id AS \"ChapterId\", c.chapter_name AS \"ChapterName\", "
						+ PERCENT + " AS \"Percentage\"", "1"),
				"Date", "Blank", "Date", "KeyConceptId", "KeyConcept", "ChapterId", "ChapterName", "Percentage"));
		// Removes the current and coming week-wise assignments of the concept
		server.method("DeleteAssignedStudentDetailWeekly", p -> db.update(
				"DELETE FROM assignment WHERE kind = 'W' AND teacher_id = ? AND section_id = ? AND chapter_id = ? "
						+ "AND key_concept_id = ? AND end_date >= CURRENT_DATE",
				p.get("TeacherId"), p.get("Classsectionid"), p.get("ChapterId"), p.get("KeyConceptId")) > 0 ? "True" : "False");
		server.method("TeacherAssignedDetailShow", p -> readers(db, p, "D"));
		server.method("TeacherAssignedDetailShowNew", p -> readers(db, p, "W"));
		// A reading alert to the section on a concept: "0" (none stored) when every student has read it
		server.method("ClassAlertPrereadStatusWise", p -> {
			String kind = p.get("SchoolShowDailyWeekly");
			if ("0".equals(db.one("SELECT COUNT(*) FROM member m WHERE m.section_id = ? AND m.category = 'Student' AND NOT EXISTS "
					+ "(SELECT 1 FROM preread r WHERE r.student_id = m.member_id AND r.key_concept_id = ? AND r.kind = ?)",
					p.get("Classsectionid"), p.get("KeyConceptId"), kind)))
				return "0";
			db.update("INSERT INTO reading_alert (sent_by, class_id, section_id, subject_id, chapter_id, key_concept_id, message, kind, "
					+ "sent_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", p.get("MemberID"), p.get("ClassId"),
					p.get("Classsectionid"), p.get("SubjectId"), p.get("ChapterId"), p.get("KeyConceptId"), p.get("Message"), kind);
			return "1";
		});
	}

	/** The teacher's assignments of one kind for the section and subject, current when Type equals currentType. */
	private static List<Map<String, String>> assigned(Db db, Map<String, String> p, String kind, String fields, String currentType)
			throws Exception {
		return db.rows("SELECT " + fields + " FROM assignment a JOIN key_concept k ON k.key_concept_id = a.key_concept_id "
				+ "JOIN chapter c ON c.chapter_id = a.chapter_id WHERE a.kind = ? AND a.teacher_id = ? AND a.section_id = ? "
				+ "AND a.subject_id = ? AND (a.end_date >= CURRENT_DATE) = ? ORDER BY a.start_date DESC, c.seq, k.seq",
				kind, p.get("TeacherID"), p.get("Classsectionid"), p.get("Subject"), currentType.equals(p.get("Type")));
	}

	/**
	 * Alldetails is "chapterId@kcId,kcId+chapterId@kcId": each concept is stored for the week SDate to EDate
	 * (dd-MM-yyyy); "False" and nothing stored when a date or a concept of its chapter is not found.
	 */
	private static String assign(Db db, Map<String, String> p) throws Exception {
		LocalDate start, end;
		try {
			start = LocalDate.parse(String.valueOf(p.get("SDate")), SENT);
			end = LocalDate.parse(String.valueOf(p.get("EDate")), SENT);
		} catch (RuntimeException e) {
			return "False";
		}
		List<String[]> picked = new ArrayList<>();
		for (String chapter : String.valueOf(p.get("Alldetails")).split("\\+")) {
			String[] ids = chapter.split("@", 2);
			for (String kc : ids.length < 2 ? new String[] {""} : ids[1].split(","))
				picked.add(new String[] {ids[0], kc});
		}
		for (String[] kc : picked)
			if (db.one("SELECT 1 FROM key_concept WHERE chapter_id = ? AND key_concept_id = ?", kc[0], kc[1]) == null)
				return "False";
		if (end.isBefore(start))
			return "False";
		for (String[] kc : picked)
			if (db.one("SELECT 1 FROM assignment WHERE kind = 'W' AND teacher_id = ? AND section_id = ? AND subject_id = ? "
					+ "AND chapter_id = ? AND key_concept_id = ? AND start_date = ? AND end_date = ?", p.get("TeacherId"),
					p.get("ClasssectionId"), p.get("SubjectId"), kc[0], kc[1], start, end) == null)
				db.update("INSERT INTO assignment (kind, teacher_id, section_id, subject_id, chapter_id, key_concept_id, start_date, "
						+ "end_date) VALUES ('W', ?, ?, ?, ?, ?, ?, ?)", p.get("TeacherId"), p.get("ClasssectionId"),
						p.get("SubjectId"), kc[0], kc[1], start, end);
		return "True";
	}

	/**
	 * Each student of the section with the pre-read flag and the assignment's date(s), then a row with the share
	 * that read it; one row with Name and Percentage "Blank" when the teacher did not assign it there.
	 */
	private static List<Map<String, String>> readers(Db db, Map<String, String> p, String kind) throws Exception {
		List<Map<String, String>> when = db.rows("SELECT FORMATDATETIME(start_date, 'dd/MM/yyyy') AS \"StartDate\", "
				+ "FORMATDATETIME(end_date, 'dd/MM/yyyy') AS \"EndDate\" FROM assignment WHERE kind = ? AND teacher_id = ? "
				+ "AND section_id = ? AND key_concept_id = ? ORDER BY start_date DESC LIMIT 1",
				kind, p.get("TeacherID"), p.get("Classsectionid"), p.get("KeyconceptId"));
		List<Map<String, String>> rows = when.isEmpty() ? new ArrayList<>()
				: db.rows(READERS, p.get("KeyconceptId"), kind, p.get("Classsectionid"));
		Map<String, String> last = new LinkedHashMap<>();
		if (rows.isEmpty()) {
			last.put("Name", "Blank");
			last.put("Percentage", "Blank");
		} else {
			int read = 0;
			for (Map<String, String> row : rows) {
				read += "1".equals(row.get("PrereadStatus")) ? 1 : 0;
				if ("D".equals(kind))
					row.put("Date", when.get(0).get("StartDate"));
				else
					row.putAll(when.get(0));
			}
			last.put("Percentage", Math.round(100.0 * read / rows.size()) + "%");
		}
		rows.add(last);
		return rows;
	}
}
