-- Tables of DatasourcePreferencesManager: settings (config) and config objects as XML (config_object).
CREATE TABLE config (
  app_code VARCHAR(100) NOT NULL,
  key_code VARCHAR(255) NOT NULL,
  key_value TEXT,
  PRIMARY KEY (app_code, key_code)
);

CREATE TABLE config_object (
  app_code VARCHAR(100) NOT NULL,
  key_code VARCHAR(255) NOT NULL,
  key_value TEXT,
  PRIMARY KEY (app_code, key_code)
);
