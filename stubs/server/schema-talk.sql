-- Talk, schedules, medicine requests and food menus. A talk is a row of the notices'
-- nt_alarm with section TALK (its files and replies are nt_alarm_file and nt_alarm_reply, so the
-- notices' file and reply procedures serve it); a child's day is the notices' nt_cust_daily.

-- Where a talk was written (the map pin the writer added).
CREATE TABLE tk_talk_location (
    board_idx INT PRIMARY KEY,
    loc_lat   VARCHAR(30) DEFAULT '' NOT NULL,
    loc_lon   VARCHAR(30) DEFAULT '' NOT NULL,
    location  VARCHAR(300) DEFAULT '' NOT NULL
);

-- A school event or schedule; app_yn Y takes applications, up to app_num persons (0: no limit).
CREATE TABLE tk_schedule (
    idx          INT AUTO_INCREMENT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL,
    part_cd      VARCHAR(20),
    title        VARCHAR(200) NOT NULL,
    content      VARCHAR(4000) DEFAULT '' NOT NULL,
    start_date   VARCHAR(16) NOT NULL,
    end_date     VARCHAR(16) NOT NULL,
    start_event  VARCHAR(16) DEFAULT '' NOT NULL,
    end_event    VARCHAR(16) DEFAULT '' NOT NULL,
    location     VARCHAR(300) DEFAULT '' NOT NULL,
    latitude     VARCHAR(30) DEFAULT '' NOT NULL,
    longitude    VARCHAR(30) DEFAULT '' NOT NULL,
    admin_id     VARCHAR(20) NOT NULL,
    app_yn       VARCHAR(1) DEFAULT 'N' NOT NULL,
    app_num      INT DEFAULT 0 NOT NULL,
    price        VARCHAR(20) DEFAULT '' NOT NULL,
    reg_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- A file of a schedule, served at school.file_domain + logical_name + "." + ext.
CREATE TABLE tk_schedule_file (
    idx           INT AUTO_INCREMENT PRIMARY KEY,
    sch_idx       INT NOT NULL,
    physical_name VARCHAR(300) NOT NULL,
    logical_name  VARCHAR(300) NOT NULL,
    ext           VARCHAR(10) NOT NULL,
    att_size      VARCHAR(20) DEFAULT '0' NOT NULL,
    width         VARCHAR(10) DEFAULT '0' NOT NULL,
    height        VARCHAR(10) DEFAULT '0' NOT NULL
);

-- A child's application for a schedule: the child (ord 0) and the persons coming along (ord 1..);
-- req_state Y applied, E waiting for a free place.
CREATE TABLE tk_schedule_req (
    sch_idx   INT NOT NULL,
    cust_cd   VARCHAR(20) NOT NULL,
    ord       INT NOT NULL,
    user_nm   VARCHAR(50) NOT NULL,
    req_state VARCHAR(1) DEFAULT 'Y' NOT NULL,
    reg_date  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    PRIMARY KEY (sch_idx, cust_cd, ord)
);

-- Times a parent opened a content (section ACD: a schedule).
CREATE TABLE tk_read_count (
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) NOT NULL,
    section_idx VARCHAR(20) NOT NULL,
    phoneno     VARCHAR(20) DEFAULT '' NOT NULL,
    read_cnt    INT DEFAULT 0 NOT NULL,
    last_read   TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    PRIMARY KEY (cust_cd, section, section_idx)
);

-- A parent's medicine request to the teachers (admin_arr "T1|T2|"); sign_img_path is the stored
-- signature file.
CREATE TABLE tk_medicine (
    idx           INT AUTO_INCREMENT PRIMARY KEY,
    group_cd      VARCHAR(20) NOT NULL,
    cust_id       VARCHAR(20) NOT NULL,
    phone_num     VARCHAR(20) NOT NULL,
    parent_nm     VARCHAR(50) DEFAULT '' NOT NULL,
    d_date        VARCHAR(10) NOT NULL,
    symptom       VARCHAR(500) DEFAULT '' NOT NULL,
    type          VARCHAR(200) DEFAULT '' NOT NULL,
    capacity      VARCHAR(50) DEFAULT '' NOT NULL,
    count         VARCHAR(50) DEFAULT '' NOT NULL,
    time          VARCHAR(100) DEFAULT '' NOT NULL,
    storage       VARCHAR(20) DEFAULT '' NOT NULL,
    cust_memo     VARCHAR(1000) DEFAULT '' NOT NULL,
    signature     VARCHAR(10) DEFAULT 'false' NOT NULL,
    admin_arr     VARCHAR(300) DEFAULT '' NOT NULL,
    sign_img_path VARCHAR(300) DEFAULT '' NOT NULL,
    read_yn       VARCHAR(1) DEFAULT 'N' NOT NULL,
    report_yn     VARCHAR(1) DEFAULT 'N' NOT NULL,
    report_memo   VARCHAR(1000) DEFAULT '' NOT NULL,
    report_date   VARCHAR(20) DEFAULT '' NOT NULL,
    reg_date      TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- A school's menu of a day: a snack, lunch and a snack, each with its photo as "path|server|storage
-- version" (server W: the school's file store, U: the cloud store).
CREATE TABLE tk_food_menu (
    group_cd   VARCHAR(20) NOT NULL,
    f_date     VARCHAR(10) NOT NULL,
    food_txt_1 VARCHAR(300) DEFAULT '' NOT NULL,
    food_txt_2 VARCHAR(300) DEFAULT '' NOT NULL,
    food_txt_3 VARCHAR(300) DEFAULT '' NOT NULL,
    food_img_1 VARCHAR(300) DEFAULT '' NOT NULL,
    food_img_2 VARCHAR(300) DEFAULT '' NOT NULL,
    food_img_3 VARCHAR(300) DEFAULT '' NOT NULL,
    PRIMARY KEY (group_cd, f_date)
);

-- The notices' tables that talks, schedules and days use, as schema-notices.sql makes them (it loads
-- first); made here only while that file is absent.
CREATE TABLE IF NOT EXISTS nt_alarm (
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
CREATE TABLE IF NOT EXISTS nt_alarm_file (
    att_idx       INT AUTO_INCREMENT PRIMARY KEY,
    board_idx     INT NOT NULL,
    physical_name VARCHAR(300) NOT NULL,
    logical_name  VARCHAR(300) NOT NULL,
    ext           VARCHAR(10) NOT NULL,
    att_size      VARCHAR(20) DEFAULT '0' NOT NULL,
    width         VARCHAR(10) DEFAULT '0' NOT NULL,
    height        VARCHAR(10) DEFAULT '0' NOT NULL
);
CREATE TABLE IF NOT EXISTS nt_alarm_reply (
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
CREATE TABLE IF NOT EXISTS nt_emoticon (
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    section     VARCHAR(5) NOT NULL,
    section_idx VARCHAR(20) NOT NULL,
    emoticon    VARCHAR(2) NOT NULL,
    PRIMARY KEY (cust_cd, section, section_idx)
);
CREATE TABLE IF NOT EXISTS nt_cust_daily (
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
