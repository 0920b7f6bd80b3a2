/*
 * Part of the school server stand-in: the teacher's assigning of key concepts, the assigned lists and read status, reading alerts sent.
 */
package schoolserver;

import java.util.List;
import java.util.Map;

final class AssignMethods {
	private AssignMethods() {
	}

	static void register(SchoolServer server) {
		Db db = server.db;
		// The class-sections a teacher teaches, each with its subjects as comma lists
		server.method("StudentClassDetails", p -> Db.orBlank(db.rows(
				"SELECT c.class_id AS \"ClassId\", s.section_id AS \"SectionId\", c.class_name || ' ' || s.section_name AS \"ClassName\", "
						+ "c.class_name AS \"Class\", LISTAGG(b.subject_name, ',') WITHIN GROUP (ORDER BY b.subject_id) AS \"Subject\", "
						+ "LISTAGG(b.subject_id, ',') WITHIN GROUP (ORDER BY b.subject_id) AS \"SubjectId\" "
						+ "FROM teaches t JOIN section s ON s.section_id = t.section_id JOIN class c ON c.class_id = s.class_id "
						+ "JOIN subject b ON b.subject_id = t.subject_id WHERE t.member_id = ? AND s.school_id = ? "
						+ "GROUP BY c.class_id, s.section_id, c.class_name, s.section_name ORDER BY s.section_id",
				p.get("MemberId"), p.get("SchoolId")), "SectionId", "Blank", "ClassId", "SectionId", "ClassName", "Class",
				"Subject", "SubjectId"));
	}
}
