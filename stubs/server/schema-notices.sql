-- Notices, the notice book and the board. Children, schools and teachers are schema.sql's
-- cust, school, part and teacher tables.

-- A notice to a child's parents (section NOT, KNC, MSG, LNC; NTC a service notice) or a parent's
-- notice-book entry to the teachers (section PRM, admin_arr the receiving teachers "T1|T2|").
CREATE TABLE nt_alarm (
    board_idx   INT AUTO_INCREMENT PRIMARY KEY,
    cat_idx     INT DEFAULT 1 NOT NULL,
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) NOT NULL,
    title       VARCHAR(200) DEFAULT '' NOT NULL,
    content     VARCHAR(4000) DEFAULT '' NOT NULL,
    writer_id   VARCHAR(20) NOT NULL,
    writer_name VARCHAR(50) DEFAULT '' NOT NULL,
    admin_arr   VARCHAR(200) DEFAULT '' NOT NULL,
    html_tag    VARCHAR(1) DEFAULT 'N' NOT NULL,
    report_memo VARCHAR(500) DEFAULT '' NOT NULL,
    reply_yn    VARCHAR(1) DEFAULT 'Y' NOT NULL,
    visit_count INT DEFAULT 0 NOT NULL,
    del_yn      VARCHAR(1) DEFAULT 'N' NOT NULL,
    reg_date    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- A file attached to a notice; it is served at school.file_domain + logical_name + "." + ext.
CREATE TABLE nt_alarm_file (
    att_idx       INT AUTO_INCREMENT PRIMARY KEY,
    board_idx     INT NOT NULL,
    physical_name VARCHAR(300) NOT NULL,
    logical_name  VARCHAR(300) NOT NULL,
    ext           VARCHAR(10) NOT NULL,
    att_size      VARCHAR(20) DEFAULT '0' NOT NULL,
    width         VARCHAR(10) DEFAULT '0' NOT NULL,
    height        VARCHAR(10) DEFAULT '0' NOT NULL
);

-- A reply to a notice; depth 1 answers root_idx. public_type 0 private (writer and teachers), 1 public.
CREATE TABLE nt_alarm_reply (
    reply_idx    INT AUTO_INCREMENT PRIMARY KEY,
    board_idx    INT NOT NULL,
    root_idx     INT,
    depth        VARCHAR(2) DEFAULT '0' NOT NULL,
    group_cd     VARCHAR(20) NOT NULL,
    writer_id    VARCHAR(20) NOT NULL,
    cust_nm      VARCHAR(50) DEFAULT '' NOT NULL,
    admin_yn     VARCHAR(1) DEFAULT 'N' NOT NULL,
    comment      VARCHAR(2000) NOT NULL,
    public_type  VARCHAR(1) DEFAULT '1' NOT NULL,
    del_yn       VARCHAR(1) DEFAULT 'N' NOT NULL,
    report_count INT DEFAULT 0 NOT NULL,
    reg_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    mod_date     TIMESTAMP
);

-- A parent's emoticon (1 best .. 5 bad) on any content (section, section_idx).
CREATE TABLE nt_emoticon (
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) NOT NULL,
    section_idx VARCHAR(20) NOT NULL,
    emoticon    VARCHAR(2) NOT NULL,
    PRIMARY KEY (cust_cd, section, section_idx)
);

-- Read and deleted marks of service notices (NTC) per child.
CREATE TABLE nt_noti_status (
    user_id VARCHAR(20) NOT NULL,
    ref_idx VARCHAR(20) NOT NULL,
    s_type  VARCHAR(2) NOT NULL,
    read_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    del_yn  VARCHAR(1) DEFAULT 'N' NOT NULL,
    PRIMARY KEY (user_id, ref_idx, s_type)
);

-- Reports (flag R) and blocks (flag B) of posts and replies, and the reasons offered.
CREATE TABLE nt_report (
    idx         INT AUTO_INCREMENT PRIMARY KEY,
    flag        VARCHAR(1) NOT NULL,
    app         VARCHAR(1) NOT NULL,
    part        VARCHAR(5) NOT NULL,
    group_cd    VARCHAR(20) NOT NULL,
    user_id     VARCHAR(20) NOT NULL,
    board_idx   VARCHAR(20) DEFAULT '' NOT NULL,
    reply_idx   VARCHAR(20) DEFAULT '' NOT NULL,
    section     VARCHAR(5) DEFAULT '' NOT NULL,
    report_memo VARCHAR(500) DEFAULT '' NOT NULL,
    reg_user    VARCHAR(20) NOT NULL,
    reg_date    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE nt_report_reason (
    ord          INT PRIMARY KEY,
    cm_code_name VARCHAR(100) NOT NULL
);

-- Languages a notice can be translated into: tran_url + the URL-encoded text opens the translation.
CREATE TABLE nt_trans (
    code        VARCHAR(10) PRIMARY KEY,
    ord         INT NOT NULL,
    language    VARCHAR(50) NOT NULL,
    language_han VARCHAR(50) NOT NULL,
    tran_url    VARCHAR(300) NOT NULL
);

-- The board: a parent's question thread (c_idx, b_idx) to the school and its messages, the
-- teachers' answers having admin_id; read_yn marks an answer the parent has read.
CREATE TABLE nt_qna (
    b_idx       INT AUTO_INCREMENT PRIMARY KEY,
    c_idx       INT DEFAULT 1 NOT NULL,
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) DEFAULT 'QST' NOT NULL,
    section_idx VARCHAR(20) DEFAULT '' NOT NULL,
    section_msg VARCHAR(500) DEFAULT '' NOT NULL,
    del_yn      VARCHAR(1) DEFAULT 'N' NOT NULL,
    reg_date    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE nt_qna_msg (
    r_idx        INT AUTO_INCREMENT PRIMARY KEY,
    b_idx        INT NOT NULL,
    writer_id    VARCHAR(20) NOT NULL,
    writer_name  VARCHAR(50) DEFAULT '' NOT NULL,
    admin_id     VARCHAR(20) DEFAULT '' NOT NULL,
    content      VARCHAR(4000) NOT NULL,
    attach_file  VARCHAR(1000) DEFAULT '' NOT NULL,
    read_yn      VARCHAR(1) DEFAULT 'N' NOT NULL,
    report_count INT DEFAULT 0 NOT NULL,
    reg_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE nt_qna_category (
    group_cd     VARCHAR(20) NOT NULL,
    code         VARCHAR(10) NOT NULL,
    cm_code_name VARCHAR(100) NOT NULL,
    PRIMARY KEY (group_cd, code)
);

-- A child's day as the notice book records it (b_idx: the notice it belongs to).
CREATE TABLE nt_cust_daily (
    idx        INT AUTO_INCREMENT PRIMARY KEY,
    group_cd   VARCHAR(20) NOT NULL,
    cust_id    VARCHAR(20) NOT NULL,
    section    VARCHAR(5) DEFAULT 'C' NOT NULL,
    check_date VARCHAR(10) NOT NULL,
    data       VARCHAR(200) DEFAULT '' NOT NULL,
    start_sleep VARCHAR(5) DEFAULT '' NOT NULL,
    end_sleep  VARCHAR(5) DEFAULT '' NOT NULL,
    memo       VARCHAR(1000) DEFAULT '' NOT NULL,
    reg_user   VARCHAR(20) NOT NULL,
    reg_date   TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Payment messages linked to a notice (sections PMS, PUS).
CREATE TABLE nt_payment_noti (
    idx         INT AUTO_INCREMENT PRIMARY KEY,
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) NOT NULL,
    section_idx VARCHAR(20) NOT NULL,
    pay_idx     VARCHAR(20) DEFAULT '' NOT NULL,
    msg         VARCHAR(500) NOT NULL,
    mod_date    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
