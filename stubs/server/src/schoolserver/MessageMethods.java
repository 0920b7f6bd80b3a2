/*
 * Part of the school server stand-in: messages, reading alerts, contributions, news, opinion poll and mentoring for students, parents and teachers.
 */
package schoolserver;

import java.util.List;
import java.util.Map;

final class MessageMethods {
	private MessageMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The teachers' messages to this student (a parent reads its child's), newest first
		server.method("ProgressAlertReport", p -> Db.orBlank(db.rows(
				"SELECT a.member_id AS \"MemberID\", CONCAT_WS(' ', t.f_name, t.m_name, t.l_name) AS \"SentByName\", "
						+ "a.message AS \"MessageText\", FORMATDATETIME(a.sent_at, 'dd-MM-yyyy hh:mm a') AS \"SentDate\" "
						+ "FROM progress_alert a LEFT JOIN member t ON t.member_id = a.sent_by "
						+ "WHERE a.member_id = ? AND a.school_id = ? ORDER BY a.sent_at DESC, a.alert_id DESC",
				db.student(p.get("MemberId")), p.get("SchoolId")), "MemberID", "Blank", "MemberID", "SentByName",
				"MessageText", "SentDate"));
		// The reading alerts sent to the student's section on concepts the student has not pre-read
		server.method("ClassAlertPrereadStatusWiseDetail", p -> Db.orBlank(db.rows(
				"SELECT a.chapter_id AS \"ChapterId\", a.message AS \"Message\", FORMATDATETIME(a.sent_at, 'dd-MM-yyyy') AS \"SendDate\", "
						+ "c.chapter_name AS \"ChapterName\", CONCAT_WS(' ', t.f_name, t.m_name, t.l_name) AS \"TeacherName\", "
						+ "k.key_concept_name AS \"KeyConceptname\" FROM reading_alert a "
						+ "JOIN chapter c ON c.chapter_id = a.chapter_id JOIN key_concept k ON k.key_concept_id = a.key_concept_id "
						+ "LEFT JOIN member t ON t.member_id = a.sent_by "
						+ "WHERE a.class_id = ? AND a.section_id = ? AND a.kind = ? AND NOT EXISTS (SELECT 1 FROM preread r "
						+ "WHERE r.student_id = ? AND r.key_concept_id = a.key_concept_id AND r.kind = a.kind) "
						+ "ORDER BY a.sent_at DESC, a.alert_id DESC",
				p.get("ClassId"), p.get("ClasssectionId"), p.get("SchoolShowDailyWeekly"), db.student(p.get("MemberId"))),
				"ChapterId", "Blank", "ChapterId", "Message", "SendDate", "ChapterName", "TeacherName", "KeyConceptname"));
		server.method("StudentContribution", p -> {
			db.update("INSERT INTO contribution (member_id, class_id, section_id, subject_id, chapter_id, key_concept_id, message, "
					+ "created_at) VALUES (?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", db.student(p.get("MemberId")), p.get("ClassId"),
					p.get("ClassSectionId"), p.get("SubjectId"), p.get("ChapterId"), p.get("KeyConceptId"), p.get("Message"));
			return "1";
		});
		// The student's contributions (a parent reads its child's), newest first
		server.method("StudentContributionView", p -> Db.orBlank(db.rows(
				"SELECT o.chapter_id AS \"ChapterId\", o.message AS \"Message\", c.chapter_name AS \"ChapterName\", "
						+ "b.subject_name AS \"SubjectName\", k.key_concept_name AS \"KeyConceptName\" FROM contribution o "
						+ "JOIN chapter c ON c.chapter_id = o.chapter_id JOIN subject b ON b.subject_id = o.subject_id "
						+ "JOIN key_concept k ON k.key_concept_id = o.key_concept_id "
						+ "WHERE o.member_id = ? ORDER BY o.created_at DESC, o.contribution_id DESC",
				db.student(p.get("MemberId"))), "ChapterId", "Blank", "ChapterId", "Message", "ChapterName", "SubjectName",
				"KeyConceptName"));
		// The news of the last week, newest first
		server.method("DailyBasisNews", p -> Db.orBlank(db.rows(
				"SELECT body AS \"Answer\", news_id AS \"NewsId\", headline AS \"News\", FORMATDATETIME(news_date, 'dd-MM-yyyy') AS \"Date\" "
						+ "FROM news WHERE news_date BETWEEN DATEADD(DAY, -7, CURRENT_DATE) AND CURRENT_DATE "
						+ "ORDER BY news_date DESC, news_id DESC"), "Answer", "BLANK", "Answer", "NewsId", "News", "Date"));
		server.method("DailyBasisQuestionOpinionPoll", p -> poll(db, p.get("MemberId")));
		// One vote a member and question: a second one is refused
		server.method("MemberAnswerDailyBasisQuestionOpinionPoll", p -> {
			if (db.one("SELECT 1 FROM poll WHERE question_id = ?", p.get("QId")) == null
					|| db.one("SELECT 1 FROM poll_vote WHERE question_id = ? AND member_id = ?", p.get("QId"), p.get("MemberId")) != null)
				return "False";
			db.update("INSERT INTO poll_vote VALUES (?, ?, ?)", p.get("QId"), p.get("MemberId"), p.get("UserAnswer"));
			return "True";
		});
		// Today's mentoring question and its answer
		server.method("DailyBasisQuestionAnswer", p -> Db.orBlank(db.rows(
				"SELECT question AS \"Question\", question_id AS \"QuestionId\", answer AS \"Answer\", "
						+ "FORMATDATETIME(q_date, 'dd-MM-yyyy') AS \"Date\" FROM mentoring WHERE q_date = CURRENT_DATE "
						+ "ORDER BY question_id DESC LIMIT 1"), "Question", "BLANK", "Question", "QuestionId", "Answer", "Date"));
		// Operation "Answer" sets the member's like or unlike first; both answer "<state>%<count>"
		server.method("MMMQuestionLike", p -> {
			String qid = p.get("Qid"), member = p.get("MemberId");
			if ("Answer".equals(p.get("Operation"))) {
				db.update("DELETE FROM mentoring_like WHERE question_id = ? AND member_id = ?", qid, member);
				if ("Like".equals(p.get("LikeUnlike")))
					db.update("INSERT INTO mentoring_like VALUES (?, ?)", qid, member);
			}
			String liked = db.one("SELECT 1 FROM mentoring_like WHERE question_id = ? AND member_id = ?", qid, member);
			return (liked == null ? "Unlike" : "Like") + "%"
					+ db.one("SELECT COUNT(*) FROM mentoring_like WHERE question_id = ?", qid);
		});
		server.method("StudentReplyDailyBasisQuesAns", p -> {
			if (db.one("SELECT 1 FROM mentoring WHERE question_id = ?", p.get("QId")) == null)
				return "False";
			db.update("INSERT INTO mentoring_reply (question_id, member_id, reply, created_at) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
					p.get("QId"), p.get("MemberId"), p.get("QReply"));
			return "True";
		});
	}

	/** Today's poll with each option's share of the stored votes (whole percent) and their number, or the one BLANK row. */
	private static List<Map<String, String>> poll(Db db, String memberId) throws Exception {
		List<Map<String, String>> rows = db.rows("SELECT question_id AS \"QuestionId\", question AS \"Question\", '' AS \"Answer\", "
				+ "CASE WHEN option_c IS NULL THEN '2' WHEN option_d IS NULL THEN '3' ELSE '4' END AS \"Options\", "
				+ "option_a AS \"Option_A\", option_b AS \"Option_B\", COALESCE(option_c, '') AS \"Option_C\", "
				+ "COALESCE(option_d, '') AS \"Option_D\", FORMATDATETIME(poll_date, 'dd-MM-yyyy') AS \"Date\" "
				+ "FROM poll WHERE poll_date = CURRENT_DATE ORDER BY question_id DESC LIMIT 1");
		if (rows.isEmpty())
			return Db.orBlank(rows, "Answer", "BLANK", "QuestionId", "Question", "Answer", "Options", "Option_A", "Option_B",
					"Option_C", "Option_D", "Answer_A", "Answer_B", "Answer_C", "Answer_D", "Date", "Total", "Exists");
		Map<String, String> row = rows.get(0);
		String qid = row.get("QuestionId");
		int total = Integer.parseInt(db.one("SELECT COUNT(*) FROM poll_vote WHERE question_id = ?", qid));
		for (String option : new String[] {"A", "B", "C", "D"}) {
			int votes = Integer.parseInt(db.one("SELECT COUNT(*) FROM poll_vote WHERE question_id = ? AND answer = ?", qid, option));
			row.put("Answer_" + option, String.valueOf(total == 0 ? 0 : Math.round(100.0 * votes / total)));
		}
		row.put("Total", String.valueOf(total));
		row.put("Exists", db.one("SELECT 1 FROM poll_vote WHERE question_id = ? AND member_id = ?", qid, memberId) == null ? "No" : "Yes");
		return rows;
	}
}
