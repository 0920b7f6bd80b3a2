/*
 * Part of the school server stand-in: login (loginNewUpdate) and the school's menu flags
 * (ValueToAppsforAgsNew).
 */
package schoolserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoginMethods {
	/** The drawer flags in the order of the '%'-joined reply, after its id and school name. */
	static final String[] FEATURES = {"Performance", "Period", "Reading", "Assign", "Assigned", "Teacherwise",
			"Studentwise", "Alerts", "Contribution", "News", "Mentoring", "Poll", "ReadingAlert", "Summary",
			"Assessment", "About"};

	private LoginMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		server.method("loginNewUpdate", p -> login(db, p));
		server.method("ValueToAppsforAgsNew", p -> {
			String name = db.one("SELECT school_name FROM school WHERE school_id = ?", p.get("SchoolId"));
			StringBuilder sb = new StringBuilder(String.valueOf(p.get("SchoolId"))).append('%').append(name);
			Map<String, String> enabled = new HashMap<>();
			for (Map<String, String> row : db.rows("SELECT feature, enabled FROM school_feature WHERE school_id = ?", p.get("SchoolId")))
				enabled.put(row.get("FEATURE"), row.get("ENABLED"));
			for (String feature : FEATURES)
				sb.append('%').append(enabled.getOrDefault(feature, "0"));
			return sb.toString();
		});
	}

	private static String login(Db db, Map<String, String> p) throws Exception {
		String[] userAtSchool = String.valueOf(p.get("u_id")).split("@", 2);
		if (userAtSchool.length < 2)
			return "Invalid User";
		List<Map<String, String>> schools = db.rows(
				"SELECT school_id, connected, assign_type, board_id FROM school WHERE LOWER(short_code) = LOWER(?)",
				userAtSchool[1].trim());
		if (schools.isEmpty())
			return "Invalid School Name";
		Map<String, String> school = schools.get(0);
		if (!Boolean.parseBoolean(school.get("CONNECTED")))
			return "School Not Connected";
		List<Map<String, String>> members = db.rows(
				"SELECT * FROM member WHERE school_id = ? AND LOWER(user_name) = LOWER(?) AND password = ?",
				school.get("SCHOOL_ID"), userAtSchool[0].trim(), p.get("u_pass"));
		if (members.isEmpty())
			return "Invalid User";
		Map<String, String> m = members.get(0);
		if (m.get("MOBILE_NO") == null || m.get("MOBILE_NO").isBlank())
			return "Invalid Mobile No";
		if (!Boolean.parseBoolean(m.get("PAID")))
			return "Not Paid";
		String device = p.get("DeviceId");
		if (m.get("DEVICE_ID") != null && !m.get("DEVICE_ID").equals(device) && !"Yes".equals(p.get("UpdateDevice")))
			return "This account is in use on another device. Do you want to use it on this device?@CONFIRM";
		db.update("UPDATE member SET device_id = ?, first_login = ? WHERE member_id = ?", device,
				p.get("FirstLoginStatus") == null ? 0 : Integer.parseInt(p.get("FirstLoginStatus")), m.get("MEMBER_ID"));
		return profile(db, m, school);
	}

	/** The 18 '-'-joined fields that LoginActivity reads; a parent gets the child's class and subjects. */
	private static String profile(Db db, Map<String, String> m, Map<String, String> school) throws Exception {
		String category = m.get("CATEGORY");
		String studentId = "Parent".equals(category) ? m.get("CHILD_ID") : m.get("MEMBER_ID");
		String classId = " ", className = " ", sectionId = " ", sectionName = " ";
		String subjects;
		Object key = m.get("MEMBER_ID");
		if ("Student".equals(category) || "Parent".equals(category)) {
			Map<String, String> s = db.rows("SELECT c.class_id, c.class_name, s.section_id, s.section_name FROM member m "
					+ "JOIN section s ON s.section_id = m.section_id JOIN class c ON c.class_id = s.class_id "
					+ "WHERE m.member_id = ?", studentId).get(0);
			classId = s.get("CLASS_ID");
			className = s.get("CLASS_NAME");
			sectionId = s.get("SECTION_ID");
			sectionName = s.get("SECTION_NAME");
			subjects = "SELECT DISTINCT t.subject_id, b.subject_name FROM teaches t JOIN subject b ON b.subject_id = t.subject_id "
					+ "WHERE t.section_id = ?";
			key = Integer.valueOf(sectionId);
		} else if ("Faculty".equals(category)) {
			subjects = "SELECT DISTINCT t.subject_id, b.subject_name FROM teaches t JOIN subject b ON b.subject_id = t.subject_id "
					+ "WHERE t.member_id = ?";
		} else {
			subjects = "SELECT subject_id, subject_name FROM subject WHERE ? IS NOT NULL";
		}
		List<Map<String, String>> rows = db.rows(subjects + " ORDER BY 1", key);
		StringBuilder ids = new StringBuilder(), names = new StringBuilder();
		for (Map<String, String> r : rows) {
			ids.append(ids.length() == 0 ? "" : ",").append(r.get("SUBJECT_ID"));
			names.append(names.length() == 0 ? "" : ",").append(r.get("SUBJECT_NAME"));
		}
		return String.join("-", m.get("MEMBER_ID"), category, m.get("F_NAME"), m.get("M_NAME"), m.get("L_NAME"), classId,
				className, school.get("SCHOOL_ID"), school.get("BOARD_ID"), m.get("MOBILE_NO"), String.valueOf(m.get("PHONE_NO")),
				sectionId, "0", sectionName, ids.length() == 0 ? " " : ids, names.length() == 0 ? " " : names,
				m.get("MENTOR_LEVEL"), school.get("ASSIGN_TYPE"));
	}
}
