-- Tables of the school's server stand-in (H2, identifiers folded to lower case).
-- Other parts add their tables in schema-NAME.sql and their rows in seed-NAME.sql.

-- A school (kindergarten) and what its parents' app offers (menu flags Y/N) and where its files are.
CREATE TABLE school (
    group_cd        VARCHAR(20) PRIMARY KEY,
    group_nm        VARCHAR(100) NOT NULL,
    group_kind_cd   VARCHAR(10) DEFAULT 'K' NOT NULL,
    groupb_cd       VARCHAR(20) DEFAULT '' NOT NULL,
    org_nm          VARCHAR(100) DEFAULT '' NOT NULL,
    atpt_ofcdc_sc_code VARCHAR(10) DEFAULT '' NOT NULL,
    sd_schul_code   VARCHAR(20) DEFAULT '' NOT NULL,
    tel             VARCHAR(20) DEFAULT '' NOT NULL,
    address         VARCHAR(200) DEFAULT '' NOT NULL,
    file_domain     VARCHAR(200) NOT NULL,
    storage_version VARCHAR(10) DEFAULT '2' NOT NULL,
    intro_setting   VARCHAR(1) DEFAULT '0' NOT NULL,
    intro_img_path  VARCHAR(200) DEFAULT '' NOT NULL,
    trans_yn        VARCHAR(1) DEFAULT 'N' NOT NULL,
    fever_show_yn   VARCHAR(1) DEFAULT 'Y' NOT NULL,
    handgrab_service_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    board VARCHAR(1) DEFAULT 'Y' NOT NULL, news VARCHAR(1) DEFAULT 'Y' NOT NULL,
    attend VARCHAR(1) DEFAULT 'Y' NOT NULL, alarm VARCHAR(1) DEFAULT 'Y' NOT NULL,
    album VARCHAR(1) DEFAULT 'Y' NOT NULL, schedule VARCHAR(1) DEFAULT 'Y' NOT NULL,
    talk VARCHAR(1) DEFAULT 'Y' NOT NULL, bus VARCHAR(1) DEFAULT 'Y' NOT NULL,
    renewal_bus VARCHAR(1) DEFAULT 'Y' NOT NULL, shuttle_new VARCHAR(1) DEFAULT 'Y' NOT NULL,
    pay VARCHAR(1) DEFAULT 'Y' NOT NULL, measure VARCHAR(1) DEFAULT 'Y' NOT NULL,
    belt VARCHAR(1) DEFAULT 'N' NOT NULL, medicine VARCHAR(1) DEFAULT 'Y' NOT NULL,
    carte VARCHAR(1) DEFAULT 'Y' NOT NULL
);

-- A class of a school.
CREATE TABLE part (
    part_cd   VARCHAR(20) PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    part_nm   VARCHAR(100) NOT NULL
);

-- A teacher (admin_id is the id the app shows as writer of notices, albums, ...).
CREATE TABLE teacher (
    admin_id   VARCHAR(20) PRIMARY KEY,
    group_cd   VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    part_cd    VARCHAR(20) REFERENCES part(part_cd),
    admin_nm   VARCHAR(50) NOT NULL,
    phone_no   VARCHAR(20) DEFAULT '' NOT NULL,
    photo_file VARCHAR(200) DEFAULT '' NOT NULL
);

-- A parent's phone, the login of the app. agree: 1 the app's terms agreed, 2 not agreed;
-- well_push_yn: the app maker's notices on (Y) or off (N).
CREATE TABLE parent (
    phoneno        VARCHAR(20) PRIMARY KEY,
    parent_nm      VARCHAR(50) NOT NULL,
    nick_nm        VARCHAR(50) DEFAULT '' NOT NULL,
    agree          VARCHAR(1) DEFAULT '1' NOT NULL,
    well_push_yn   VARCHAR(1) DEFAULT 'Y' NOT NULL,
    default_cust_id VARCHAR(20),
    uuid           VARCHAR(100) DEFAULT '' NOT NULL,
    device_model   VARCHAR(100) DEFAULT '' NOT NULL,
    os_type        VARCHAR(1) DEFAULT 'A' NOT NULL,
    app_version    VARCHAR(20) DEFAULT '' NOT NULL,
    gcm_id         VARCHAR(300) DEFAULT '' NOT NULL,
    phone_sector   VARCHAR(10) DEFAULT '' NOT NULL,
    last_login     TIMESTAMP
);

-- A child (cust) of a school and class, linked to the parent's phone.
-- status: 1 attending, 3 left.
CREATE TABLE cust (
    cust_id      VARCHAR(20) PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    part_cd      VARCHAR(20) REFERENCES part(part_cd),
    phoneno      VARCHAR(20) NOT NULL REFERENCES parent(phoneno),
    cust_nm      VARCHAR(50) NOT NULL,
    nick_nm      VARCHAR(50) DEFAULT '' NOT NULL,
    birthday     VARCHAR(10) DEFAULT '' NOT NULL,
    sex          VARCHAR(1) DEFAULT '' NOT NULL,
    tel          VARCHAR(20) DEFAULT '' NOT NULL,
    photo_file   VARCHAR(200) DEFAULT '' NOT NULL,
    status       VARCHAR(1) DEFAULT '1' NOT NULL,
    point        INT DEFAULT 0 NOT NULL,
    payment      VARCHAR(20) DEFAULT '' NOT NULL,
    payday       VARCHAR(2) DEFAULT '' NOT NULL,
    easy_pay_status VARCHAR(1) DEFAULT 'N' NOT NULL,
    child_care_key  VARCHAR(40) DEFAULT '' NOT NULL,
    non_att_yn   VARCHAR(1) DEFAULT 'N' NOT NULL,
    parent_alarm_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    location_yn  VARCHAR(1) DEFAULT 'N' NOT NULL,
    after_class_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    reg_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    mod_date     TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The app's published versions (numbers as the app sends them, e.g. 030196).
-- Below min_version the update is forced (A), below version it is offered (Y).
CREATE TABLE app_version (
    os_type     VARCHAR(1) NOT NULL,
    version     INT NOT NULL,
    min_version INT NOT NULL,
    version_msg VARCHAR(300) DEFAULT '' NOT NULL,
    app_down_url VARCHAR(300) DEFAULT '' NOT NULL,
    PRIMARY KEY (os_type)
);

-- Numbers sent by text message to confirm a phone (the stand-in sends none: read them here).
CREATE TABLE phone_auth (
    aid        INT AUTO_INCREMENT PRIMARY KEY,
    phone_no   VARCHAR(20) NOT NULL,
    auth_num   VARCHAR(6) NOT NULL,
    confirm_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    reg_date   TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The parent's order of the main menu, as "NEWS/Y,ATTEND/Y,...".
CREATE TABLE favorite_menu (
    phone_num VARCHAR(20) NOT NULL,
    group_cd  VARCHAR(20) NOT NULL,
    data      VARCHAR(500) NOT NULL,
    PRIMARY KEY (phone_num, group_cd)
);

-- Date of the newest item of each kind for a child, kinds numbered as the app's NotiHelper:
-- 0 news, 1 attend, 2 alarm, 3 album, 4 schedule, 5 talk, 6 belt, 7 bus, 8 pay, 9 measure, 10 qna.
CREATE TABLE content_last (
    cust_id   VARCHAR(20) NOT NULL,
    kind      INT NOT NULL,
    last_date TIMESTAMP NOT NULL,
    PRIMARY KEY (cust_id, kind)
);

-- Charges of the safe attendance alarm service; the app asks to pay the unpaid ones (paid_yn N).
CREATE TABLE service_charge (
    idx       INT AUTO_INCREMENT PRIMARY KEY,
    cust_id   VARCHAR(20) NOT NULL REFERENCES cust(cust_id),
    month_pay INT NOT NULL,
    payment   INT NOT NULL,
    edate     VARCHAR(10) NOT NULL,
    paid_yn   VARCHAR(1) DEFAULT 'N' NOT NULL
);

-- Notices a school shows as a popup on the main screen from sdate to edate (ref: the board item).
CREATE TABLE popup_notice (
    idx      INT AUTO_INCREMENT PRIMARY KEY,
    group_cd VARCHAR(20) NOT NULL REFERENCES school(group_cd),
    srvflag  VARCHAR(5) DEFAULT 'CT' NOT NULL,
    ref      INT NOT NULL,
    title    VARCHAR(200) NOT NULL,
    sdate    DATE NOT NULL,
    edate    DATE NOT NULL
);
