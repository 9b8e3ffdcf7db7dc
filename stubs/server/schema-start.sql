-- Tables of the start path: sign-in by member code or by ID and password, agreements.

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

-- A child's attendance of a day. attend: 1 present, 2 absent, 3 gone home, 4 left early, 5 late;
-- reason a code of attend_reason (absences), reg_user who wrote it (parent, a teacher's id).
CREATE TABLE attend (
    cust_id   VARCHAR(20) NOT NULL,
    atd_date  VARCHAR(10) NOT NULL,
    atd_time  VARCHAR(5) DEFAULT '' NOT NULL,
    attend    VARCHAR(1) NOT NULL,
    reason    VARCHAR(10) DEFAULT '0' NOT NULL,
    msg       VARCHAR(200) DEFAULT '' NOT NULL,
    reg_user  VARCHAR(20) DEFAULT '' NOT NULL,
    reg_date  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    PRIMARY KEY (cust_id, atd_date)
);

-- Reasons a parent can pick for an absence (type ASR).
CREATE TABLE attend_reason (
    cm_code_type VARCHAR(5) NOT NULL,
    cm_code      VARCHAR(10) NOT NULL,
    cm_code_name VARCHAR(50) NOT NULL,
    PRIMARY KEY (cm_code_type, cm_code)
);

-- Banners shown over a school's news list.
CREATE TABLE banner (
    idx         INT AUTO_INCREMENT PRIMARY KEY,
    group_cd    VARCHAR(20) NOT NULL,
    section     VARCHAR(10) DEFAULT '' NOT NULL,
    section_idx VARCHAR(20) DEFAULT '' NOT NULL,
    title       VARCHAR(200) NOT NULL
);

-- The push messages sent to a child's phone (the main screen's message list), with what they point at.
CREATE TABLE push_msg (
    seq          INT AUTO_INCREMENT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL,
    cust_cd      VARCHAR(20) NOT NULL,
    msg          VARCHAR(1000) NOT NULL,
    rsv_date     DATE DEFAULT CURRENT_DATE NOT NULL,
    user_id      VARCHAR(20) DEFAULT '' NOT NULL,
    user_nm      VARCHAR(50) DEFAULT '' NOT NULL,
    section1     VARCHAR(10) DEFAULT '' NOT NULL,
    section_idx1 VARCHAR(20) DEFAULT '' NOT NULL,
    section2     VARCHAR(10) DEFAULT '' NOT NULL,
    section_idx2 VARCHAR(20) DEFAULT '' NOT NULL,
    reply_allow  VARCHAR(1) DEFAULT 'Y' NOT NULL,
    reg_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
