-- The reading part's data: the pages that key concepts' Url fields name (served by the url's path)
CREATE TABLE reading_page (
  key_concept_id VARCHAR(20) PRIMARY KEY,
  body CLOB NOT NULL
);
INSERT INTO reading_page VALUES
  ('KC0002', '<h3>Modes of nutrition in plants</h3>Plants such as green leafy ones make their own food: this is <b>autotrophic</b> nutrition. Some plants, like the dodder, take food from other plants: this is <b>heterotrophic</b> nutrition. A plant that grows on another plant and takes food from it is called a <b>parasite</b>.');
