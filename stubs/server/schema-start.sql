-- Tables of the start path (issue 4): sign-in by member code or by ID and password, agreements.

-- The 8-character member code a teacher hands out; it signs in as the child's phone.
ALTER TABLE cust ADD COLUMN login_code VARCHAR(8);

-- A parent's web ID and password (MD5 hex, as the app sends it).
CREATE TABLE parent_login (
    login_id   VARCHAR(50) PRIMARY KEY,
    login_pw   VARCHAR(32) NOT NULL,
    phoneno    VARCHAR(20) NOT NULL REFERENCES parent(phoneno)
);

-- Each agreement a phone gave (summary "agree" for the terms of the app).
CREATE TABLE agree_log (
    aid       INT AUTO_INCREMENT PRIMARY KEY,
    phoneno   VARCHAR(20) NOT NULL,
    summary   VARCHAR(50) NOT NULL,
    reg_date  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
