-- Messages' own demo rows: a contribution of S001 (so the parent P001 has the child's to read).
INSERT INTO contribution (member_id, class_id, section_id, subject_id, chapter_id, key_concept_id, message, created_at) VALUES
  ('S001', 7, 71, 'SUB0002', 'CH0003', 'KC0005', 'Two negative integers always add up to a negative integer.', DATEADD(DAY, -1, CURRENT_TIMESTAMP));
