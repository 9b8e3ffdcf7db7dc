-- Albums: posts, their photos and their replies.
CREATE TABLE album (
    b_idx INT AUTO_INCREMENT PRIMARY KEY,
    group_cd VARCHAR(20) NOT NULL,
    c_idx VARCHAR(10) DEFAULT '0',
    c_title VARCHAR(100) DEFAULT '',
    b_title VARCHAR(200) NOT NULL,
    b_content VARCHAR(4000) DEFAULT '',
    b_writer VARCHAR(50) DEFAULT '',
    reg_user VARCHAR(50) DEFAULT '',
    reply_allow CHAR(1) DEFAULT 'Y',
    emoticon VARCHAR(20) DEFAULT '',
    reg_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE album_photo (
    a_idx INT AUTO_INCREMENT PRIMARY KEY,
    b_idx INT NOT NULL,
    photo_file VARCHAR(300) NOT NULL,
    photo_file_r VARCHAR(300) NOT NULL,
    photo_name VARCHAR(200) NOT NULL,
    a_extension VARCHAR(10) DEFAULT 'jpg',
    a_file_type VARCHAR(2) DEFAULT '1',
    storage_version VARCHAR(5) DEFAULT '2.0'
);
CREATE TABLE album_reply (
    r_idx INT AUTO_INCREMENT PRIMARY KEY,
    b_idx INT NOT NULL,
    parent_idx INT DEFAULT 0,
    r_depth VARCHAR(2) DEFAULT '0',
    group_cd VARCHAR(20),
    reg_user VARCHAR(50),
    cust_nm VARCHAR(50),
    r_comment VARCHAR(2000) NOT NULL,
    public_type VARCHAR(2) DEFAULT '1',
    del_yn CHAR(1) DEFAULT 'N',
    reg_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    mod_at TIMESTAMP
);
