-- The demo schools: "demo" (week-wise assignments), "dayschool" (day-wise) and "closed" (not
-- connected). Dates are relative to the day the server starts.
INSERT INTO school VALUES
  ('SCH001', 'demo', 'Green Valley School', 'BRD01', TRUE, 'W'),
  ('SCH002', 'dayschool', 'Riverside School', 'BRD01', TRUE, 'D'),
  ('SCH003', 'closed', 'Hill School', 'BRD01', FALSE, 'W');
INSERT INTO school_feature (school_id, feature, enabled)
  SELECT s.school_id, f.feature, CASE WHEN s.school_id = 'SCH002' AND f.feature = 'Poll' THEN '0' ELSE '1' END
  FROM school s CROSS JOIN (VALUES ('Performance'), ('Period'), ('Reading'), ('Assign'), ('Assigned'), ('Teacherwise'),
    ('Studentwise'), ('Alerts'), ('Contribution'), ('News'), ('Mentoring'), ('Poll'), ('ReadingAlert'), ('Summary'),
    ('Assessment'), ('About')) f(feature);
INSERT INTO class VALUES (6, 'VI'), (7, 'VII'), (8, 'VIII');
INSERT INTO section VALUES
  (71, 'SCH001', 7, 'A'), (72, 'SCH001', 7, 'B'), (81, 'SCH001', 8, 'A'), (171, 'SCH002', 7, 'A');
INSERT INTO subject VALUES ('SUB0001', 'Science'), ('SUB0002', 'Mathematics');
INSERT INTO chapter VALUES
  ('CH0001', 'BRD01', 7, 'SUB0001', 'Nutrition in Plants', 1),
  ('CH0002', 'BRD01', 7, 'SUB0001', 'Heat', 2),
  ('CH0003', 'BRD01', 7, 'SUB0002', 'Integers', 1),
  ('CH0004', 'BRD01', 8, 'SUB0001', 'Force and Pressure', 1),
  ('CH0005', 'BRD01', 8, 'SUB0002', 'Rational Numbers', 1);
INSERT INTO key_concept VALUES
  ('KC0001', 'CH0001', 'TP0001', 'Photosynthesis in green leaves', 1,
   'Green plants make their food by <b>photosynthesis</b>: the chlorophyll in the leaves uses sunlight to turn carbon dioxide and water into glucose, and oxygen is given off.', NULL),
  ('KC0002', 'CH0001', 'TP0001', 'Modes of nutrition in plants', 2, NULL, 'http://m.school-content.example/Content/KC0002.html'),
  ('KC0003', 'CH0002', 'TP0002', 'Hot and cold objects', 1,
   'We use a <b>thermometer</b> to measure how hot or cold an object is. The temperature of a healthy human body is about 37 degrees Celsius.', NULL),
  ('KC0004', 'CH0002', 'TP0002', 'Transfer of heat', 2, NULL, NULL),
  ('KC0005', 'CH0003', 'TP0003', 'Addition of integers', 1,
   'To add two negative integers, add their values and put a minus sign before the sum: (-3) + (-4) = -7.', NULL),
  ('KC0006', 'CH0003', 'TP0003', 'Subtraction of integers', 2,
   'Subtracting an integer is the same as adding its additive inverse: 5 - (-2) = 5 + 2 = 7.', NULL),
  ('KC0007', 'CH0004', 'TP0004', 'Force: a push or a pull', 1,
   'A push or a pull on an object is called a <b>force</b>. A force can change the speed or the direction of a moving object.', NULL),
  ('KC0008', 'CH0005', 'TP0005', 'Need for rational numbers', 1,
   'A number that can be written as p/q, where p and q are integers and q is not zero, is a <b>rational number</b>.', NULL);
INSERT INTO question VALUES
  ('Q0001', 'KC0001', 'Level-1', 's1', 1, 'KC0001_L1_S1_1.htm', 'Which part of a plant mainly makes its food?', 'Root|Leaf|Stem|Flower', 2, 'PS0001'),
  ('Q0002', 'KC0001', 'Level-1', 's1', 2, 'KC0001_L1_S1_2.htm', 'Which gas do plants take in for photosynthesis?', 'Oxygen|Nitrogen|Carbon dioxide|Hydrogen', 3, 'PS0001'),
  ('Q0003', 'KC0001', 'Level-1', 's2', 1, 'KC0001_L1_S2_1.htm', 'What gives leaves their green colour?', 'Chlorophyll|Stomata|Water|Glucose', 1, 'PS0001'),
  ('Q0004', 'KC0001', 'Level-1', 's2', 2, 'KC0001_L1_S2_2.htm', 'Which gas is given off in photosynthesis?', 'Carbon dioxide|Oxygen|Steam|Smoke', 2, 'PS0001'),
  ('Q0005', 'KC0001', 'Level-0', 's1', 1, 'KC0001_L0_S1_1.htm', 'Plants need sunlight to make food.', 'True|False', 1, 'PS0001'),
  ('Q0006', 'KC0001', 'Level-2', 's1', 1, 'KC0001_L2_S1_1.htm', 'Why do plants not photosynthesise at night?', 'No water|No sunlight|No soil|No air', 2, 'PS0001'),
  ('Q0007', 'KC0005', 'Level-1', 's1', 1, 'KC0005_L1_S1_1.htm', 'What is (-3) + (-4)?', '7|-1|-7|1', 3, 'PS0003'),
  ('Q0008', 'KC0005', 'Level-1', 's1', 2, 'KC0005_L1_S1_2.htm', 'What is (-5) + 8?', '3|-3|13|-13', 1, 'PS0003'),
  ('Q0009', 'KC0005', 'Level-1', 's2', 1, 'KC0005_L1_S2_1.htm', 'What is 6 + (-9)?', '15|-3|3|-15', 2, 'PS0003'),
  ('Q0010', 'KC0005', 'Level-1', 's2', 2, 'KC0005_L1_S2_2.htm', 'What is (-2) + (-2)?', '4|0|-4|2', 3, 'PS0003');
INSERT INTO activity_question VALUES
  ('AQ0001', 'KC0001', '1', 1, 'KC0001_CA1_1.htm', 'Name the green pigment in leaves.', 'Chlorophyll'),
  ('AQ0002', 'KC0001', '1', 2, 'KC0001_CA1_2.htm', 'What do plants give off in sunlight?', 'Oxygen'),
  ('AQ0003', 'KC0001', '0', 1, 'KC0001_CA0_1.htm', 'Do plants need sunlight?', 'Yes'),
  ('AQ0004', 'KC0005', '1', 1, 'KC0005_CA1_1.htm', 'Add -6 and -2.', '-8'),
  ('AQ0005', 'KC0005', '1', 2, 'KC0005_CA1_2.htm', 'Add 4 and -9.', '-5');
INSERT INTO member (member_id, school_id, user_name, password, category, f_name, m_name, l_name, mobile_no, phone_no,
    section_id, child_id, mentor_level, device_id) VALUES
  ('S001', 'SCH001', 'student1', 'pass1', 'Student', 'Asha', 'K', 'Verma', '9876500001', '0112345601', 71, NULL, 'L1', NULL),
  ('S002', 'SCH001', 'student2', 'pass2', 'Student', 'Ravi', 'S', 'Kumar', '9876500002', '0112345602', 71, NULL, 'L1', NULL),
  ('S003', 'SCH001', 'student3', 'pass3', 'Student', 'Meena', 'R', 'Das', '9876500003', '0112345603', 72, NULL, 'L1', NULL),
  ('S004', 'SCH001', 'student4', 'pass4', 'Student', 'Arjun', 'P', 'Nair', NULL, NULL, 71, NULL, 'L1', NULL),
  ('S005', 'SCH001', 'student5', 'pass5', 'Student', 'Kiran', 'L', 'Rao', '9876500005', '0112345605', 71, NULL, 'L1', 'DEVICE-OLD'),
  ('P001', 'SCH001', 'parent1', 'pass1', 'Parent', 'Sunil', 'K', 'Verma', '9876500011', '0112345611', NULL, 'S001', 'L1', NULL),
  ('F001', 'SCH001', 'teacher1', 'pass1', 'Faculty', 'Neha', 'R', 'Sharma', '9876500021', '0112345621', NULL, NULL, 'L2', NULL),
  ('F002', 'SCH001', 'teacher2', 'pass2', 'Faculty', 'Rahul', 'M', 'Gupta', '9876500022', '0112345622', NULL, NULL, 'L2', NULL),
  ('R001', 'SCH001', 'principal1', 'pass1', 'Principal', 'Anita', 'S', 'Mehta', '9876500031', '0112345631', NULL, NULL, 'L3', NULL),
  ('S101', 'SCH002', 'student1', 'pass1', 'Student', 'Vikram', 'T', 'Iyer', '9876500101', '0112345701', 171, NULL, 'L1', NULL),
  ('P101', 'SCH002', 'parent1', 'pass1', 'Parent', 'Lata', 'T', 'Iyer', '9876500111', '0112345711', NULL, 'S101', 'L1', NULL),
  ('F101', 'SCH002', 'teacher1', 'pass1', 'Faculty', 'Suresh', 'B', 'Pillai', '9876500121', '0112345721', NULL, NULL, 'L2', NULL),
  ('R101', 'SCH002', 'principal1', 'pass1', 'Principal', 'Geeta', 'N', 'Bose', '9876500131', '0112345731', NULL, NULL, 'L3', NULL),
  ('S201', 'SCH003', 'student1', 'pass1', 'Student', 'Mohan', 'D', 'Lal', '9876500201', '0112345801', NULL, NULL, 'L1', NULL);
INSERT INTO teaches VALUES
  ('F001', 71, 'SUB0001'), ('F001', 71, 'SUB0002'), ('F001', 72, 'SUB0001'),
  ('F002', 72, 'SUB0002'), ('F002', 81, 'SUB0001'), ('F002', 81, 'SUB0002'),
  ('F101', 171, 'SUB0001'), ('F101', 171, 'SUB0002');
-- This week's (Monday to Sunday) and an earlier week's assignments; day-wise ones of today and of ten days ago
INSERT INTO assignment (kind, teacher_id, section_id, subject_id, chapter_id, key_concept_id, start_date, end_date) VALUES
  ('W', 'F001', 71, 'SUB0001', 'CH0001', 'KC0001', DATEADD(DAY, 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE), DATEADD(DAY, 7 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)),
  ('W', 'F001', 71, 'SUB0001', 'CH0001', 'KC0002', DATEADD(DAY, 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE), DATEADD(DAY, 7 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)),
  ('W', 'F001', 71, 'SUB0002', 'CH0003', 'KC0005', DATEADD(DAY, 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE), DATEADD(DAY, 7 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)),
  ('W', 'F001', 71, 'SUB0001', 'CH0002', 'KC0003', DATEADD(DAY, -13 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE), DATEADD(DAY, -7 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)),
  ('D', 'F101', 171, 'SUB0001', 'CH0001', 'KC0001', CURRENT_DATE, CURRENT_DATE),
  ('D', 'F101', 171, 'SUB0001', 'CH0002', 'KC0003', CURRENT_DATE, CURRENT_DATE),
  ('D', 'F101', 171, 'SUB0001', 'CH0001', 'KC0002', DATEADD(DAY, -10, CURRENT_DATE), DATEADD(DAY, -10, CURRENT_DATE));
INSERT INTO preread VALUES ('S002', 'KC0001', 'W', CURRENT_DATE);
INSERT INTO answer VALUES
  ('S002', 'KC0001', 'Level-1', 's1', 'Q0001', 1, 2, CURRENT_DATE),
  ('S002', 'KC0001', 'Level-1', 's1', 'Q0002', 2, 1, CURRENT_DATE);
INSERT INTO progress_alert (school_id, sent_by, section_id, class_name, member_id, student_name, message, mobile_no, sent_at) VALUES
  ('SCH001', 'F001', 71, 'VII A', 'S001', 'Asha K Verma', 'Please bring your science notebook tomorrow.', '9876500001', DATEADD(DAY, -1, CURRENT_TIMESTAMP));
INSERT INTO reading_alert (sent_by, class_id, section_id, subject_id, chapter_id, key_concept_id, message, kind, sent_at) VALUES
  ('F001', 7, 71, 'SUB0001', 'CH0001', 'KC0002', 'Please read Modes of nutrition in plants before Friday.', 'W', DATEADD(DAY, -1, CURRENT_TIMESTAMP));
INSERT INTO contribution (member_id, class_id, section_id, subject_id, chapter_id, key_concept_id, message, created_at) VALUES
  ('S002', 7, 71, 'SUB0001', 'CH0001', 'KC0001', 'Leaves look green because of chlorophyll.', DATEADD(DAY, -2, CURRENT_TIMESTAMP));
INSERT INTO class_activity VALUES
  (71, 'KC0001', '1', 'AQ0001', '1'), (71, 'KC0001', '1', 'AQ0002', '0');
INSERT INTO class_activity_note VALUES
  (71, 'KC0001', '1', 'F001', '1', 'The class discussed how leaves make food.', DATEADD(DAY, -1, CURRENT_DATE));
INSERT INTO news VALUES
  (1, CURRENT_DATE, 'Annual science fair next week', 'Students of classes VI to VIII can show their projects in the school hall.'),
  (2, DATEADD(DAY, -3, CURRENT_DATE), 'Library timings extended', 'The library stays open until five in the evening.');
INSERT INTO poll VALUES
  (1, CURRENT_DATE, 'Which subject do you enjoy most?', 'Science', 'Mathematics', 'English', NULL);
INSERT INTO poll_vote VALUES (1, 'S002', 'A'), (1, 'F001', 'B');
INSERT INTO mentoring VALUES
  (1, CURRENT_DATE, 'How can I plan my study time better?', 'Make a weekly timetable, study a little every day and revise each chapter before the next one.');
INSERT INTO mentoring_like VALUES (1, 'S002');
