-- Growth, measurements and health records: tables of the stand-in.

-- A child's fitness measurement (PAPS): one row per measuring day.
CREATE TABLE paps_result (
    auth_key     VARCHAR(20) PRIMARY KEY,
    cust_id      VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    group_cd     VARCHAR(20) NOT NULL,
    reg_year     VARCHAR(4) NOT NULL,
    year_cd      VARCHAR(10) DEFAULT '' NOT NULL,
    measure_date VARCHAR(10) NOT NULL,
    height       VARCHAR(10) DEFAULT '' NOT NULL,
    weight       VARCHAR(10) DEFAULT '' NOT NULL,
    bmi          VARCHAR(10) DEFAULT '' NOT NULL,
    bmi_level    VARCHAR(20) DEFAULT '' NOT NULL,
    fat_type     VARCHAR(20) DEFAULT '' NOT NULL,
    total_score  VARCHAR(10) DEFAULT '' NOT NULL
);

-- Average height (cm) and weight (kg) by age, boys and girls.
CREATE TABLE height_average (
    age      INT PRIMARY KEY,
    man_h    DECIMAL(5,1) NOT NULL,
    man_w    DECIMAL(5,1) NOT NULL,
    woman_h  DECIMAL(5,1) NOT NULL,
    woman_w  DECIMAL(5,1) NOT NULL
);

-- What the parent entered for a height prediction (the newest row is shown again).
CREATE TABLE height_prediction (
    idx              INT AUTO_INCREMENT PRIMARY KEY,
    group_cd         VARCHAR(20) NOT NULL,
    cust_id          VARCHAR(20) NOT NULL,
    cust_nm          VARCHAR(50) DEFAULT '' NOT NULL,
    last_measure_day VARCHAR(20) DEFAULT '' NOT NULL,
    sex              VARCHAR(1) DEFAULT '' NOT NULL,
    age              VARCHAR(3) DEFAULT '' NOT NULL,
    cust_height      VARCHAR(10) DEFAULT '' NOT NULL,
    cust_weight      VARCHAR(10) DEFAULT '' NOT NULL,
    father_height    VARCHAR(10) DEFAULT '' NOT NULL,
    mother_height    VARCHAR(10) DEFAULT '' NOT NULL,
    reg_user         VARCHAR(20) DEFAULT '' NOT NULL,
    reg_date         TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- A parent interview record (면담일지): the parent writes p_*/sub_* between sdate and edate,
-- the teacher writes a_*. p_write_yn: N none, T saved, Y sent.
CREATE TABLE cust_analysis (
    idx          INT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL,
    cust_cd      VARCHAR(20) NOT NULL,
    sdate        VARCHAR(10) NOT NULL,
    edate        VARCHAR(10) NOT NULL,
    check_date   VARCHAR(10) NOT NULL,
    sector       VARCHAR(10) DEFAULT '' NOT NULL,
    p_content1 VARCHAR(300) DEFAULT '' NOT NULL, p_content2 VARCHAR(300) DEFAULT '' NOT NULL,
    p_content3 VARCHAR(300) DEFAULT '' NOT NULL, p_content4 VARCHAR(300) DEFAULT '' NOT NULL,
    a_content1 VARCHAR(300) DEFAULT '' NOT NULL, a_content2 VARCHAR(300) DEFAULT '' NOT NULL,
    a_content3 VARCHAR(300) DEFAULT '' NOT NULL, a_content4 VARCHAR(300) DEFAULT '' NOT NULL,
    sub_content1 VARCHAR(300) DEFAULT '' NOT NULL, sub_content2 VARCHAR(300) DEFAULT '' NOT NULL,
    sub_content3 VARCHAR(300) DEFAULT '' NOT NULL,
    p_write_yn   VARCHAR(1) DEFAULT 'N' NOT NULL,
    a_write_yn   VARCHAR(1) DEFAULT 'N' NOT NULL
);

-- Belts (grades) a child has taken. status: 1 passed, 2 failed.
CREATE TABLE belt (
    seq       INT AUTO_INCREMENT PRIMARY KEY,
    cust_id   VARCHAR(20) NOT NULL,
    group_cd  VARCHAR(20) NOT NULL,
    belt_cd   VARCHAR(10) NOT NULL,
    belt_nm   VARCHAR(50) NOT NULL,
    sector1   VARCHAR(50) DEFAULT '' NOT NULL,
    sector2   VARCHAR(50) DEFAULT '' NOT NULL,
    sector3   VARCHAR(50) DEFAULT '' NOT NULL,
    color_cd1 VARCHAR(7) DEFAULT '' NOT NULL,
    color_cd2 VARCHAR(7) DEFAULT '' NOT NULL,
    color_cd3 VARCHAR(7) DEFAULT '' NOT NULL,
    belt_date VARCHAR(10) NOT NULL,
    status    VARCHAR(1) DEFAULT '1' NOT NULL
);

-- Exercises a school recommends, with a film address.
CREATE TABLE exercise (
    excs_cd           VARCHAR(10) PRIMARY KEY,
    group_cd          VARCHAR(20) NOT NULL,
    excs_name         VARCHAR(100) NOT NULL,
    excs_dsct         VARCHAR(300) DEFAULT '' NOT NULL,
    excs_mobile_movie VARCHAR(300) DEFAULT '' NOT NULL
);

-- A child's tests (시험) and whether they are marked.
CREATE TABLE cust_exam (
    idx       INT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    cust_id   VARCHAR(20) NOT NULL,
    tdate     VARCHAR(10) NOT NULL,
    title     VARCHAR(100) NOT NULL,
    jumsu_yn  VARCHAR(1) DEFAULT 'N' NOT NULL
);

-- The school whose lunch menu a child's parent follows (급식 정보).
CREATE TABLE info_food (
    group_cd           VARCHAR(20) NOT NULL,
    cust_cd            VARCHAR(20) NOT NULL,
    school_nm          VARCHAR(100) NOT NULL,
    atpt_ofcdc_sc_code VARCHAR(10) DEFAULT '' NOT NULL,
    sd_schul_code      VARCHAR(20) DEFAULT '' NOT NULL,
    PRIMARY KEY (group_cd, cust_cd)
);
