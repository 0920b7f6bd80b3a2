/*
 * Part of the school server stand-in: the teacher's messages, contributions, performance, in-class summary and class activity.
 */
package schoolserver;

import java.util.List;
import java.util.Map;

final class FacultyMethods {
	private FacultyMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The students of a section, to pick whom to message
		server.method("StudentDetails", p -> Db.orBlank(db.rows(
				"SELECT f_name || ' ' || m_name || ' ' || l_name AS \"FullName\", member_id AS \"MemberId\", mobile_no AS \"MobileNo\" "
						+ "FROM member WHERE category = 'Student' AND school_id = ? AND section_id = ? ORDER BY member_id",
				p.get("SchoolId"), p.get("ClassSectionId")), "FullName", "Blank", "FullName", "MemberId", "MobileNo"));
		// One message per chosen student: the ids, names and mobiles come as parallel comma lists
		server.method("ProgressAlertInsert", p -> {
			String[] ids = p.get("MemberId").split(","), names = p.get("StudentName").split(","),
					mobiles = p.get("MobileNo").split(",");
			for (int i = 0; i < ids.length; i++)
				db.update("INSERT INTO progress_alert (school_id, sent_by, section_id, class_name, member_id, student_name, message, "
						+ "mobile_no, sent_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", p.get("SchoolID"), p.get("SentBy"),
						p.get("SectionId"), p.get("ClassName"), ids[i], names[i], p.get("Message"), mobiles[i]);
			return "1";
		});
		// The messages a teacher sent to a section, newest first, rows StartIndex..LastIndex
		server.method("ShowProgressAlertReportFaculty", p -> Db.orBlank(db.rows(
				"SELECT member_id AS \"MemberId\", student_name AS \"StudentName\", message AS \"MessageText\", "
						+ "FORMATDATETIME(sent_at, 'dd-MM-yyyy') AS \"Date\", FORMATDATETIME(sent_at, 'hh:mm a') AS \"Time\" "
						+ "FROM progress_alert WHERE school_id = ? AND sent_by = ? AND section_id = ? "
						+ "ORDER BY sent_at DESC, alert_id DESC OFFSET ? ROWS FETCH NEXT ? ROWS ONLY",
				p.get("SchoolId"), p.get("MemberID"), p.get("SectionId"), Integer.parseInt(p.get("StartIndex")) - 1,
				Integer.parseInt(p.get("LastIndex")) - Integer.parseInt(p.get("StartIndex")) + 1),
				"MemberId", "Blank", "MemberId", "StudentName", "MessageText", "Date", "Time"));
		// The contributions of a section's students on a key concept
		server.method("StudentContributionViewTeacherWiseNew", p -> Db.orBlank(db.rows(
				"SELECT m.f_name || ' ' || m.m_name || ' ' || m.l_name AS \"FullName\", m.member_id AS \"MemberId\", "
						+ "c.message AS \"Message\", FORMATDATETIME(c.created_at, 'dd-MM-yyyy') AS \"MessageDate\" "
						+ "FROM contribution c JOIN member m ON m.member_id = c.member_id WHERE m.school_id = ? AND c.class_id = ? "
						+ "AND c.section_id = ? AND c.subject_id = ? AND c.chapter_id = ? AND c.key_concept_id = ? "
						+ "ORDER BY c.created_at DESC",
				p.get("SchoolId"), p.get("ClassId"), p.get("Classsectionid"), p.get("SubjectId"), p.get("ChapterId"),
				p.get("KeyConceptId")), "FullName", "Blank", "FullName", "MemberId", "Message", "MessageDate"));
		server.method("StudentPerformanceReport", p -> performance(db, p));
		// The paper set of a chapter's questions, the chapter named with its class and subject
		server.method("Summary", p -> Db.orBlank(db.rows(
				"SELECT MIN(q.paperset_id) AS \"PapersetId\" FROM question q JOIN key_concept k ON k.key_concept_id = q.key_concept_id "
						+ "JOIN chapter h ON h.chapter_id = k.chapter_id JOIN class c ON c.class_id = h.class_id "
						+ "WHERE c.class_name = ? AND h.subject_id = ? AND h.chapter_name = ? HAVING COUNT(*) > 0",
				p.get("ClassName"), p.get("Subjectid"), p.get("ChapterName")), "PapersetId", "Blank", "PapersetId"));
		// The paper set's questions of a key concept at a level (a digit), with the number of the right option
		server.method("SummaryQues", p -> Db.orBlank(db.rows(
				"SELECT paperset_id AS \"PapersetId\", file_path AS \"FilePath\", right_answer AS \"RightAnswer\" FROM question "
						+ "WHERE paperset_id = ? AND key_concept_id = ? AND level = 'Level-' || ? ORDER BY set_name, seq",
				p.get("PapersetId"), p.get("KeyConceptdId"), p.get("Level")), "PapersetId", "Blank", "PapersetId", "FilePath",
				"RightAnswer"));
		// The in-class activity questions of a key concept at a level ("Level-N"), with what the section recorded
		server.method("ClassActivityReport", p -> Db.orBlank(db.rows(
				"SELECT a.file_path AS \"FilePath\", a.question_no AS \"QuestionNo\", COALESCE(s.status, '0') AS \"Status\", "
						+ "'Most aspects of ''' || k.key_concept_name || ''' were discussed in class.' AS \"ConceptConversation\", "
						+ "COALESCE(n.most_aspects_status, '0') AS \"MostAspectsDiscussedStatus\", "
						+ "'Teacher''s comment on the discussion' AS \"MostAspectsText\" "
						+ "FROM activity_question a JOIN key_concept k ON k.key_concept_id = a.key_concept_id "
						+ "LEFT JOIN class_activity s ON s.section_id = ? AND s.key_concept_id = a.key_concept_id "
						+ "AND s.level = a.level AND s.question_no = a.question_no "
						+ "LEFT JOIN class_activity_note n ON n.section_id = ? AND n.key_concept_id = a.key_concept_id AND n.level = a.level "
						+ "WHERE a.key_concept_id = ? AND 'Level-' || a.level = ? ORDER BY a.seq",
				p.get("ClassSectionId"), p.get("ClassSectionId"), p.get("KeyconceptID"), p.get("Level")), "FilePath", "Blank",
				"FilePath", "QuestionNo", "Status", "ConceptConversation", "MostAspectsDiscussedStatus", "MostAspectsText"));
		// Records a period: each question's done flag, and the conversation flag and comment, per section and level
		server.method("AGSSubmitQuestionClassActivityReport", p -> {
			String[] questions = p.get("QUESTION_NO").split(","), status = p.get("status").split(",");
			for (int i = 0; i < questions.length; i++)
				db.update("MERGE INTO class_activity KEY (section_id, key_concept_id, level, question_no) VALUES (?, ?, ?, ?, ?)",
						p.get("ClassSectionId"), p.get("KeyConceptId"), p.get("Level"), questions[i], status[i]);
			db.update("MERGE INTO class_activity_note KEY (section_id, key_concept_id, level) VALUES (?, ?, ?, ?, ?, ?, CURRENT_DATE)",
					p.get("ClassSectionId"), p.get("KeyConceptId"), p.get("Level"), p.get("MEMBERID"), p.get("mostaspectdiscussed"),
					p.get("comment"));
			return "True";
		});
	}

	/**
	 * Each student of the section with their answers to the key concept's pre (s1) then post (s2) questions at the level:
	 * Right, Wrong or NA (not answered); the "Blank" row when no student of the section answered any.
	 */
	private static List<Map<String, String>> performance(Db db, Map<String, String> p) throws Exception {
		List<Map<String, String>> rows = db.rows(
				"SELECT CASE WHEN a.chosen IS NULL THEN 'NA' WHEN a.chosen = q.right_answer THEN 'Right' ELSE 'Wrong' END AS \"Right_Wrong\", "
						+ "m.member_id AS \"MemberId\", m.f_name || ' ' || m.m_name || ' ' || m.l_name AS \"FullName\", "
						+ "q.seq AS \"QuestionSerialNo\", q.file_path AS \"FilePath\" FROM member m JOIN question q "
						+ "ON q.key_concept_id = ? AND q.level = ? "
						+ "LEFT JOIN answer a ON a.member_id = m.member_id AND a.question_no = q.question_no "
						+ "WHERE m.category = 'Student' AND m.school_id = ? AND m.section_id = ? ORDER BY m.member_id, q.set_name, q.seq",
				p.get("KeyConceptID"), p.get("Level"), p.get("SchoolId"), p.get("ClasssectionId"));
		if (rows.stream().allMatch(r -> "NA".equals(r.get("Right_Wrong"))))
			rows.clear();
		return Db.orBlank(rows, "Right_Wrong", "Blank", "Right_Wrong", "MemberId", "FullName", "QuestionSerialNo", "FilePath");
	}
}
