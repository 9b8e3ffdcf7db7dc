-- Payments, settings, sharing, corporation, beacons and push: tables of the stand-in.

-- A bill of a child. status: 0 charged, 1 paid, 2 unpaid, 4 withdrawn. No stand-in pays: a charge
-- request (payment_charge) leaves the bill as it is.
CREATE TABLE payment (
    idx          INT PRIMARY KEY,
    group_cd     VARCHAR(20) NOT NULL,
    cust_cd      VARCHAR(20) NOT NULL,
    basic_yn     VARCHAR(1) DEFAULT 'Y' NOT NULL,
    basic        VARCHAR(100) DEFAULT '' NOT NULL,
    payment      VARCHAR(20) NOT NULL,
    pay_month    VARCHAR(7) NOT NULL,
    pay_day      VARCHAR(2) DEFAULT '' NOT NULL,
    status       VARCHAR(1) DEFAULT '0' NOT NULL,
    pay_status   VARCHAR(50) DEFAULT '' NOT NULL,
    payway_cd    VARCHAR(10) DEFAULT '' NOT NULL,
    payway       VARCHAR(50) DEFAULT '' NOT NULL,
    pay_date     VARCHAR(10) DEFAULT '' NOT NULL,
    section      VARCHAR(10) DEFAULT '' NOT NULL,
    pay_mode     VARCHAR(10) DEFAULT '' NOT NULL,
    receipt_status VARCHAR(1) DEFAULT 'N' NOT NULL,
    receipt_cd   VARCHAR(20) DEFAULT '' NOT NULL,
    receipt_num  VARCHAR(20) DEFAULT '' NOT NULL,
    req_status   VARCHAR(1) DEFAULT '' NOT NULL -- N: a cash receipt asked for, awaiting approval
);

-- A request to pay a bill through the payment page (never answered as paid here).
CREATE TABLE payment_charge (
    pay_idx   INT AUTO_INCREMENT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    cust_cd   VARCHAR(20) NOT NULL,
    payment   VARCHAR(20) NOT NULL,
    pay_month VARCHAR(7) NOT NULL,
    pay_day   VARCHAR(2) DEFAULT '' NOT NULL,
    reg_date  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Cash receipt requests of bills.
CREATE TABLE payment_receipt (
    seq         INT AUTO_INCREMENT PRIMARY KEY,
    group_cd    VARCHAR(20) NOT NULL,
    cust_cd     VARCHAR(20) NOT NULL,
    pay_ref     VARCHAR(20) NOT NULL,
    receipt_num VARCHAR(20) NOT NULL,
    save_flag   VARCHAR(1) DEFAULT '' NOT NULL,
    reg_date    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The parent's agreement to the easy-pay terms.
CREATE TABLE eztpay_agree (
    group_cd VARCHAR(20) NOT NULL,
    phoneno  VARCHAR(20) NOT NULL,
    cust_id  VARCHAR(20) NOT NULL,
    reg_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    PRIMARY KEY (group_cd, phoneno, cust_id)
);

-- Banks a school's automatic transfer (CMS) accepts.
CREATE TABLE fms_bank (
    cm_code         VARCHAR(10) PRIMARY KEY,
    cm_code_name    VARCHAR(50) NOT NULL,
    cm_code_viewseq INT NOT NULL
);

-- A child's automatic transfer account (CMS) or card; pay_kind: CMS account, CARD card.
-- state: 1 registered and waiting, 2 in use.
CREATE TABLE fms_cust (
    group_cd       VARCHAR(20) NOT NULL,
    cust_cd        VARCHAR(20) NOT NULL,
    pay_kind       VARCHAR(10) DEFAULT 'CMS' NOT NULL,
    bank_cd        VARCHAR(10) DEFAULT '' NOT NULL,
    bank_account   VARCHAR(30) DEFAULT '' NOT NULL,
    bank_owner     VARCHAR(50) DEFAULT '' NOT NULL,
    bank_birthday  VARCHAR(10) DEFAULT '' NOT NULL,
    agree_type     VARCHAR(10) DEFAULT '' NOT NULL,
    card_num       VARCHAR(30) DEFAULT '' NOT NULL,
    exp_year       VARCHAR(4) DEFAULT '' NOT NULL,
    exp_month      VARCHAR(2) DEFAULT '' NOT NULL,
    owner_nm       VARCHAR(50) DEFAULT '' NOT NULL,
    owner_birthday VARCHAR(10) DEFAULT '' NOT NULL,
    phone          VARCHAR(20) DEFAULT '' NOT NULL,
    email          VARCHAR(100) DEFAULT '' NOT NULL,
    state          VARCHAR(1) DEFAULT '' NOT NULL,
    card_state     VARCHAR(1) DEFAULT '' NOT NULL,
    process_date   VARCHAR(10) DEFAULT '' NOT NULL,
    PRIMARY KEY (group_cd, cust_cd)
);

-- A child's push and text-message options (section C), Y/N each.
CREATE TABLE cust_option (
    group_cd VARCHAR(20) NOT NULL,
    cust_cd  VARCHAR(20) NOT NULL,
    push_att_yn VARCHAR(1) DEFAULT 'Y' NOT NULL, push_hom_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_rlt_yn VARCHAR(1) DEFAULT 'Y' NOT NULL, push_not_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_qst_yn VARCHAR(1) DEFAULT 'Y' NOT NULL, push_dms_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    push_acd_yn VARCHAR(1) DEFAULT 'Y' NOT NULL, push_alb_yn VARCHAR(1) DEFAULT 'Y' NOT NULL,
    sms_att_yn VARCHAR(1) DEFAULT 'N' NOT NULL, sms_hom_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    sms_rlt_yn VARCHAR(1) DEFAULT 'N' NOT NULL, sms_not_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    sms_qst_yn VARCHAR(1) DEFAULT 'N' NOT NULL, sms_dms_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    sms_acd_yn VARCHAR(1) DEFAULT 'N' NOT NULL, sms_alb_yn VARCHAR(1) DEFAULT 'N' NOT NULL,
    PRIMARY KEY (group_cd, cust_cd)
);

-- Points a child earned or spent.
CREATE TABLE point_history (
    seq      INT AUTO_INCREMENT PRIMARY KEY,
    group_cd VARCHAR(20) NOT NULL,
    cust_id  VARCHAR(20) NOT NULL,
    reg_date TIMESTAMP NOT NULL,
    point    INT NOT NULL,
    memo     VARCHAR(100) DEFAULT '' NOT NULL
);

-- The apps the share screen offers and what it hands each (text and address), by app type.
CREATE TABLE share_info (
    seq              INT PRIMARY KEY,
    app_type         VARCHAR(1) NOT NULL,
    share_type       VARCHAR(10) NOT NULL,
    item_type        VARCHAR(10) DEFAULT '' NOT NULL,
    manifest_package VARCHAR(100) DEFAULT '' NOT NULL,
    app_name         VARCHAR(50) NOT NULL,
    body_text        VARCHAR(300) NOT NULL,
    icon_url         VARCHAR(300) DEFAULT '' NOT NULL,
    link_url         VARCHAR(300) NOT NULL,
    image_url        VARCHAR(300) DEFAULT '' NOT NULL
);

-- The school's corporation page: logo, leader, position, introduction, and its SNS addresses.
CREATE TABLE corp_info (
    group_cd  VARCHAR(20) PRIMARY KEY,
    logo_file VARCHAR(200) DEFAULT '' NOT NULL,
    leader    VARCHAR(50) DEFAULT '' NOT NULL,
    lat       VARCHAR(20) DEFAULT '' NOT NULL,
    lon       VARCHAR(20) DEFAULT '' NOT NULL,
    info      VARCHAR(1000) DEFAULT '' NOT NULL
);
CREATE TABLE corp_sns (
    seq       INT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    sns_title VARCHAR(50) NOT NULL,
    sns_url   VARCHAR(300) NOT NULL
);

-- The school's leaders (원장, 부원장, ...) and their careers.
CREATE TABLE group_leader (
    seq       INT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    admin_nm  VARCHAR(50) NOT NULL,
    grade     VARCHAR(10) DEFAULT '' NOT NULL,
    grade_nm  VARCHAR(50) DEFAULT '' NOT NULL,
    info_msg  VARCHAR(300) DEFAULT '' NOT NULL,
    career_msg VARCHAR(300) DEFAULT '' NOT NULL,
    photo_file VARCHAR(200) DEFAULT '' NOT NULL
);

-- The school's bank accounts for fees.
CREATE TABLE group_bank (
    seq       INT PRIMARY KEY,
    group_cd  VARCHAR(20) NOT NULL,
    bank_title VARCHAR(50) DEFAULT '' NOT NULL,
    bank_cd   VARCHAR(10) DEFAULT '' NOT NULL,
    bank_nm   VARCHAR(50) NOT NULL,
    bank_account VARCHAR(50) NOT NULL,
    bank_owner VARCHAR(50) DEFAULT '' NOT NULL
);

-- Beacon orders of a phone and the beacon product text.
CREATE TABLE beacon_order (
    seq        INT PRIMARY KEY,
    phoneno    VARCHAR(20) NOT NULL,
    buy_info   VARCHAR(200) NOT NULL,
    link_url   VARCHAR(300) DEFAULT '' NOT NULL
);
CREATE TABLE beacon_product (
    seq          INT PRIMARY KEY,
    product_info VARCHAR(2000) NOT NULL
);

-- Push messages: which were opened.
CREATE TABLE push_receive (
    seq      INT AUTO_INCREMENT PRIMARY KEY,
    send_id  VARCHAR(50) NOT NULL,
    phoneno  VARCHAR(20) DEFAULT '' NOT NULL,
    view_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
