-- The assign part's rows: a class VII Science chapter with eleven key concepts, enough for the week-wise assign
-- screen's list of picked concepts to hold ten or more of one chapter.
INSERT INTO chapter VALUES ('CH0701', 'BRD01', 7, 'SUB0001', 'Respiration in Organisms', 3);
INSERT INTO key_concept (key_concept_id, chapter_id, topic_id, key_concept_name, seq) VALUES
  ('KC0701', 'CH0701', 'TP0701', 'Why do we respire?', 1),
  ('KC0702', 'CH0701', 'TP0701', 'Breakdown of glucose', 2),
  ('KC0703', 'CH0701', 'TP0701', 'Aerobic respiration', 3),
  ('KC0704', 'CH0701', 'TP0701', 'Anaerobic respiration', 4),
  ('KC0705', 'CH0701', 'TP0701', 'Breathing', 5),
  ('KC0706', 'CH0701', 'TP0701', 'Breathing rate', 6),
  ('KC0707', 'CH0701', 'TP0701', 'How do we breathe?', 7),
  ('KC0708', 'CH0701', 'TP0701', 'What do we breathe out?', 8),
  ('KC0709', 'CH0701', 'TP0701', 'Breathing in other animals', 9),
  ('KC0710', 'CH0701', 'TP0701', 'Breathing under water', 10),
  ('KC0711', 'CH0701', 'TP0701', 'Respiration in plants', 11);
