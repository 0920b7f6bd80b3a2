/*
 * Part of the school server stand-in: the principal's teacher-wise, student-wise, assigned and performance reports.
 */
package schoolserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PrincipalMethods {
	private static final String NAME = "m.f_name || ' ' || m.m_name || ' ' || m.l_name";

	private PrincipalMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The school's teachers, for the teacher-wise report's spinner
		server.method("AllteacherDetailSchoolWise", p -> db.rows("SELECT m.member_id AS \"MemberId\", " + NAME
				+ " AS \"TeacherName\" FROM member m WHERE m.school_id = ? AND m.category = 'Faculty' ORDER BY m.member_id",
				p.get("SchoolId")));
		// Key concepts the teacher assigned to the section and subject (of the school's kind D/W) in the last
		// week, the last month and so far, and the number in the class's syllabus; "Blank" when it has none
		server.method("TotalKeyConceptDetail_Weekly_Monthly_TillDate", p -> {
			String assigned = "SELECT COUNT(DISTINCT key_concept_id) FROM assignment WHERE teacher_id = ? AND section_id = ? "
					+ "AND subject_id = ? AND kind = ? AND start_date >= ";
			Object[] args = {p.get("MemberId"), p.get("ClasssectionId"), p.get("SubjectId"), p.get("ShowWeeklyDailyStatus")};
			String total = db.one("SELECT COUNT(*) FROM key_concept k JOIN chapter c ON c.chapter_id = k.chapter_id "
					+ "WHERE c.class_id = ? AND c.subject_id = ?", p.get("ClassId"), p.get("SubjectId"));
			Map<String, String> row = new LinkedHashMap<>();
			row.put("MonthKeyConceptNo", "0".equals(total) ? "Blank" : db.one(assigned + "DATEADD(MONTH, -1, CURRENT_DATE)", args));
			row.put("WeakKeyConceptNo", db.one(assigned + "DATEADD(DAY, -7, CURRENT_DATE)", args));
			row.put("TotalKeyConceptNo", total);
			row.put("AssignedKeyConceptNo", db.one(assigned + "DATE '1900-01-01'", args));
			return List.of(row);
		});
		// Per chapter, key concept and level of the subject: the share of the set's questions (s1 pre-class, s2
		// post-class) answered right by the section's students who took it
		server.method("PerFormanceReportPercentageReport", p -> Db.orBlank(db.rows(
				"SELECT c.chapter_name AS \"ChapterName\", k.key_concept_name AS \"KeyConceptName\", q.level AS \"LevelName\", "
						+ "CAST(ROUND(100.0 * SUM(CASE WHEN a.chosen = q.right_answer THEN 1 ELSE 0 END) / COUNT(*)) AS INT) || '%' "
						+ "AS \"Percentage\" FROM question q JOIN key_concept k ON k.key_concept_id = q.key_concept_id "
						+ "JOIN chapter c ON c.chapter_id = k.chapter_id JOIN (SELECT DISTINCT a.member_id, a.key_concept_id, a.level, "
						+ "a.set_name FROM answer a JOIN member m ON m.member_id = a.member_id WHERE m.section_id = ?) t "
						+ "ON t.key_concept_id = q.key_concept_id AND t.level = q.level AND t.set_name = q.set_name "
						+ "LEFT JOIN answer a ON a.question_no = q.question_no AND a.member_id = t.member_id "
						+ "WHERE q.set_name = ? AND c.subject_id = ? GROUP BY c.seq, c.chapter_name, k.seq, k.key_concept_name, q.level "
						+ "ORDER BY c.seq, k.seq, q.level", p.get("ClasssectionId"), p.get("SetName"), p.get("SubjectId")),
				"ChapterName", "Blank", "ChapterName", "KeyConceptName", "LevelName", "Percentage"));
		// All classes, by their number (there is no school parameter)
		server.method("ClassBindDetail", p -> db.rows(
				"SELECT class_id AS \"ClassId\", class_name AS \"ClassName\" FROM class ORDER BY class_id"));
		// The school's sections of a class, named like "VII-A"; "Blank" when it has none
		server.method("ClassSectionDetail", p -> Db.orBlank(db.rows(
				"SELECT s.section_id AS \"ClassSectionId\", c.class_name || '-' || s.section_name AS \"ClassSectionName\" "
						+ "FROM section s JOIN class c ON c.class_id = s.class_id WHERE s.class_id = ? AND s.school_id = ? "
						+ "ORDER BY s.section_id", p.get("ClassId"), p.get("SchoolId")),
				"ClassSectionId", "Blank", "ClassSectionId", "ClassSectionName"));
		// The students of a section
		server.method("StudentName", p -> db.rows("SELECT m.member_id AS \"StudentId\", " + NAME + " AS \"Name\" "
				+ "FROM member m WHERE m.school_id = ? AND m.section_id = ? AND m.category = 'Student' ORDER BY m.member_id",
				p.get("Schoolid"), p.get("Classsectionid")));
		// Every key concept assigned (day- or week-wise) to a student's section, with whether the student pre-read it
		server.method("ParentDetailShowStudentWise", p -> Db.orBlank(db.rows(
				"SELECT b.subject_name AS \"SubjectName\", CASE WHEN r.student_id IS NULL THEN '0' ELSE '1' END AS \"PrereadStatus\", "
						+ "FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"Date\", FORMATDATETIME(a.start_date, 'dd/MM/yyyy') AS \"StartDate\", "
						+ "FORMATDATETIME(a.end_date, 'dd/MM/yyyy') AS \"EndDate\", c.chapter_name AS \"ChapterName\", "
						+ "k.key_concept_name AS \"KeyConcept\" FROM member m JOIN assignment a ON a.section_id = m.section_id "
						+ "JOIN subject b ON b.subject_id = a.subject_id JOIN chapter c ON c.chapter_id = a.chapter_id "
						+ "JOIN key_concept k ON k.key_concept_id = a.key_concept_id LEFT JOIN preread r ON r.student_id = m.member_id "
						+ "AND r.key_concept_id = a.key_concept_id AND r.kind = a.kind WHERE m.member_id = ? AND a.kind = ? "
						+ "ORDER BY a.start_date DESC, b.subject_id, c.seq, k.seq", p.get("Studentid"), p.get("ShowWeeklyDaily")),
				"SubjectName", "Blank", "SubjectName", "PrereadStatus", "Date", "StartDate", "EndDate", "ChapterName", "KeyConcept"));
		// The teachers of a subject in a section; one "Blank" teacher with id 0 when there is none
		server.method("AGSPrincipalTeacherNew", p -> Db.orBlank(db.rows("SELECT m.member_id AS \"MemberId\", " + NAME
				+ " AS \"TeacherName\" FROM teaches t JOIN member m ON m.member_id = t.member_id "
				+ "WHERE t.section_id = ? AND t.subject_id = ? AND m.school_id = ? ORDER BY m.member_id",
				p.get("ClassSectionId"), p.get("SubjectId"), p.get("SchoolId")), "TeacherName", "Blank", "MemberId", "TeacherName"));
	}
}
