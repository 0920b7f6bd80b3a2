/*
 * Part of the school server stand-in: assessments, their reviews and reports, the period report and student performance.
 */
package schoolserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AssessmentMethods {
	private static final String[] LETTERS = "abcdefghijklmn".split("");

	private AssessmentMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The questions of a key concept's set at a level, in order; one BLANK row when there are none
		server.method("AGSQuestionAnswer", p -> Db.orBlank(db.rows("SELECT q.question_no AS \"QuestionNo\", q.file_path AS \"FilePath\", "
				+ "LENGTH(q.options) - LENGTH(REPLACE(q.options, '|', '')) + 1 AS \"AnswerChoice\", q.right_answer AS \"RightAnswer\", "
				+ "q.key_concept_id AS \"KeyConceptId\", q.set_name AS \"QuestionSet\", k.topic_id AS \"TopicID\", q.set_name AS \"SetName\", "
				+ "q.paperset_id AS \"PapersetId\", q.paperset_id AS \"PaperCode\" FROM question q "
				+ "JOIN key_concept k ON k.key_concept_id = q.key_concept_id WHERE q.key_concept_id = ? AND q.level = ? AND q.set_name = ? "
				+ "ORDER BY q.seq", p.get("KeyConceptId"), p.get("Level"), p.get("setname")), "FilePath", "BLANK", "QuestionNo", "FilePath",
				"AnswerChoice", "RightAnswer", "KeyConceptId", "QuestionSet", "TopicID", "SetName", "PapersetId", "PaperCode"));
		// "1" when the member (a parent: the child) has answers stored for the set
		server.method("AGSQARFlag", p -> db.one("SELECT COUNT(*) FROM answer WHERE member_id = " + Db.STUDENT
				+ " AND key_concept_id = ? AND level = ? AND set_name = ?", p.get("MemberId"), p.get("KeyConceptID"), p.get("Level"),
				p.get("SetName")).equals("0") ? "0" : "1");
		server.method("AGSSubmitAnswerDetails", p -> submit(db, p));
		// Each question of a taken set with the stored result, by serial number
		server.method("AGSGetQuestionAnswerReport", p -> db.rows("SELECT q.seq AS \"QuestionSerialNo\", CASE WHEN a.chosen IS NULL "
				+ "THEN 'NotAttemped' WHEN a.chosen = q.right_answer THEN 'Right' ELSE 'Wrong' END AS \"Right_Wrong\" FROM question q "
				+ "LEFT JOIN answer a ON a.question_no = q.question_no AND a.member_id = " + Db.STUDENT
				+ " WHERE q.key_concept_id = ? AND q.level = ? AND q.set_name = ? AND EXISTS (SELECT 1 FROM answer x WHERE x.member_id = "
				+ Db.STUDENT + " AND x.key_concept_id = q.key_concept_id AND x.level = q.level AND x.set_name = q.set_name) ORDER BY q.seq",
				p.get("MemberId"), p.get("KeyConceptID"), p.get("Level"), p.get("SetName"), p.get("MemberId")));
		// The concept's class-activity questions at a level (a digit), with what the section's teacher recorded
		server.method("ParentClassActivityReport", p -> Db.orBlank(db.rows("SELECT q.file_path AS \"FilePath\", "
				+ "q.question_no AS \"QuestionNo\", COALESCE(c.status, '0') AS \"Status\", "
				+ "'Most aspects of ''' || k.key_concept_name || ''' were discussed in class.' AS \"ConceptConversation\", "
				+ "COALESCE(n.most_aspects_status, '0') AS \"MostAspectsDiscussedStatus\", "
				+ "'Teacher''s comment on the discussion' AS \"MostAspectsText\", COALESCE(n.comment, '-') AS \"MostAspects\", "
				+ "COALESCE(CAST(n.updated_on AS VARCHAR), '-') AS \"Date\" FROM activity_question q "
				+ "JOIN key_concept k ON k.key_concept_id = q.key_concept_id "
				+ "LEFT JOIN class_activity c ON c.section_id = ? AND c.key_concept_id = q.key_concept_id AND c.level = q.level "
				+ "AND c.question_no = q.question_no LEFT JOIN class_activity_note n ON n.section_id = ? "
				+ "AND n.key_concept_id = q.key_concept_id AND n.level = q.level WHERE q.key_concept_id = ? AND q.level = ? ORDER BY q.seq",
				p.get("Classsectionid"), p.get("Classsectionid"), p.get("KeyConceptId"), p.get("Level")), "FilePath", "Blank", "FilePath",
				"QuestionNo", "Status", "ConceptConversation", "MostAspectsDiscussedStatus", "MostAspectsText", "MostAspects", "Date"));
		// Per chapter, key concept and level that the student took in the set: the % of the set's questions answered right
		server.method("PerFormanceReportPercentageReportStudentWise", p -> Db.orBlank(db.rows("SELECT c.chapter_name AS \"ChapterName\", "
				+ "k.key_concept_name AS \"KeyConceptName\", q.level AS \"LevelName\", CAST(ROUND(100.0 * SUM(CASE WHEN a.chosen = "
				+ "q.right_answer THEN 1 ELSE 0 END) / COUNT(*)) AS INT) || '%' AS \"Percentage\" FROM question q "
				+ "JOIN key_concept k ON k.key_concept_id = q.key_concept_id JOIN chapter c ON c.chapter_id = k.chapter_id "
				+ "JOIN (SELECT DISTINCT member_id, key_concept_id, level, set_name FROM answer WHERE member_id = " + Db.STUDENT + ") t "
				+ "ON t.key_concept_id = q.key_concept_id AND t.level = q.level AND t.set_name = q.set_name "
				+ "LEFT JOIN answer a ON a.question_no = q.question_no AND a.member_id = t.member_id WHERE q.set_name = ? "
				+ "GROUP BY c.subject_id, c.seq, c.chapter_name, k.seq, k.key_concept_name, q.level "
				+ "ORDER BY c.subject_id, c.seq, k.seq, q.level", p.get("MemberId"), p.get("SetName")), "ChapterName", "Blank",
				"ChapterName", "KeyConceptName", "LevelName", "Percentage"));
		server.file("/ProgramFiles/ReadHTML2.aspx", q -> page(db, query(q), false));
		server.file("/ProgramFiles/ReadHTML3.aspx", q -> page(db, query(q), true));
	}

	/** Stores the answered questions (a prefix of the set); a resubmission of the set replaces the stored answers. */
	private static String submit(Db db, Map<String, String> p) throws Exception {
		String[] questions = String.valueOf(p.get("QUESTION_NO")).split(",");
		String[] serials = String.valueOf(p.get("QuesSerialNo")).split(",");
		String[] answers = p.get("ANSWER") == null ? new String[0] : p.get("ANSWER").split(",");
		db.update("DELETE FROM answer WHERE member_id = ? AND key_concept_id = ? AND level = ? AND set_name = ?", p.get("MEMBERID"),
				p.get("KeyConceptNo"), p.get("Level"), p.get("QuestionSet"));
		int stored = 0;
		for (int i = 0; i < questions.length; i++)
			stored += db.update("INSERT INTO answer SELECT ?, key_concept_id, level, set_name, question_no, ?, ?, CURRENT_DATE "
					+ "FROM question WHERE question_no = ? AND key_concept_id = ? AND level = ? AND set_name = ?", p.get("MEMBERID"),
					Integer.valueOf(serials[i].trim()), i < answers.length ? Integer.valueOf(answers[i].trim()) : null,
					questions[i].trim(), p.get("KeyConceptNo"), p.get("Level"), p.get("QuestionSet"));
		return stored > 0 ? "1" : "0";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : String.valueOf(raw).split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return q;
	}

	/**
	 * The page of a question file: an assessment question with its choices (ReadHTML3: with the answer that the
	 * member, or a parent's child, stored), or a class-activity question with its answer. Null (404) when unknown.
	 */
	private static byte[] page(Db db, Map<String, String> q, boolean withAnswer) throws Exception {
		String file = q.get("FileName");
		StringBuilder html = new StringBuilder("<html><body>");
		List<Map<String, String>> rows = db.rows("SELECT question_no, question_text, options, right_answer FROM question "
				+ "WHERE file_path = ?", file);
		if (!rows.isEmpty()) {
			Map<String, String> r = rows.get(0);
			html.append("<p>").append(esc(r.get("QUESTION_TEXT"))).append("</p><ol type=\"a\">");
			for (String option : r.get("OPTIONS").split("\\|"))
				html.append("<li>").append(esc(option)).append("</li>");
			html.append("</ol>");
			if (withAnswer) {
				String chosen = db.one("SELECT chosen FROM answer WHERE question_no = ? AND member_id = " + Db.STUDENT,
						r.get("QUESTION_NO"), q.get("MemberID"));
				html.append("<p>Answer given: ").append(chosen == null ? "Not attempted" : LETTERS[Integer.parseInt(chosen) - 1]
						+ (chosen.equals(r.get("RIGHT_ANSWER")) ? " (Right)" : " (Wrong)")).append("</p>");
			}
		} else {
			rows = db.rows("SELECT question_text, answer_text FROM activity_question WHERE file_path = ?", file);
			if (rows.isEmpty())
				return null;
			html.append("<p>").append(esc(rows.get(0).get("QUESTION_TEXT"))).append("</p><p>Answer: ")
					.append(esc(rows.get(0).get("ANSWER_TEXT"))).append("</p>");
		}
		return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
