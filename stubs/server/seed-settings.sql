-- Seed rows of the settings: bills, automatic transfer, options, points, sharing, the school's page,
-- beacon orders.

INSERT INTO payment (idx, group_cd, cust_cd, basic, payment, pay_month, pay_day, status, pay_status, payway_cd, payway, pay_date, receipt_status, pay_mode) VALUES
    (301, 'G0001', 'C0001', '원비', '150000', '2026-10', '10', '1', '완납', 'CMS', '자동이체', '2026-10-10', '', ''),
    (302, 'G0001', 'C0001', '원비', '150000', '2026-11', '10', '2', '미납', '', '', '', 'N', 'EZ'),
    (303, 'G0001', 'C0001', '원비', '150000', '2026-12', '10', '0', '청구', '', '', '', 'N', ''),
    (304, 'G0001', 'C0002', '원비', '150000', '2026-12', '10', '0', '청구', '', '', '', 'N', '');

INSERT INTO fms_bank (cm_code, cm_code_name, cm_code_viewseq) VALUES
    ('004', '국민은행', 1), ('088', '신한은행', 2), ('020', '우리은행', 3), ('011', '농협', 4);

-- C0001 pays by account (CMS) and has an approved card too, so the app lets the parent switch.
INSERT INTO fms_cust (group_cd, cust_cd, pay_kind, bank_cd, bank_account, bank_owner, bank_birthday, state, process_date,
                      card_num, exp_year, exp_month, owner_nm, card_state)
VALUES ('G0001', 'C0001', 'CMS', '004', '12345678901234', '이부모', '850101', '2', '2026-03-02',
        '9410123412341234', '2029', '08', '이부모', '2');

INSERT INTO cust_option (group_cd, cust_cd) VALUES ('G0001', 'C0001'), ('G0001', 'C0002');

-- Points of this month and of the month before (relative to today, so the screen's month has rows);
-- each child's rows add up to its cust.point (C0001 1200, C0002 300).
INSERT INTO point_history (group_cd, cust_id, reg_date, point, memo) VALUES
    ('G0001', 'C0001', DATEADD('HOUR', 9, DATE_TRUNC('MONTH', CURRENT_TIMESTAMP)), 500, '출석 포인트'),
    ('G0001', 'C0001', DATEADD('HOUR', 158, DATE_TRUNC('MONTH', CURRENT_TIMESTAMP)), 500, '독서 포인트'),
    ('G0001', 'C0001', DATEADD('DAY', 10, DATEADD('MONTH', -1, DATE_TRUNC('MONTH', CURRENT_TIMESTAMP))), 200, '발표 포인트'),
    ('G0001', 'C0002', DATEADD('HOUR', 10, DATE_TRUNC('MONTH', CURRENT_TIMESTAMP)), 300, '출석 포인트');

-- share_type R: recommending the app; S: sharing a result image (with body_text beside it).
-- manifest_package "sms" is the phone's messages.
INSERT INTO share_info (seq, app_type, share_type, item_type, manifest_package, app_name, body_text, icon_url, link_url, image_url) VALUES
    (1, 'K', 'R', '0', 'com.kakao.talk', '카카오톡', '햇살유치원 부모님 앱으로 아이 소식을 받아보세요.', '', 'http://files.example:27180/app/', 'http://files.example:27180/photo/logo.png'),
    (2, 'K', 'R', '0', 'sms', '문자', '햇살유치원 부모님 앱으로 아이 소식을 받아보세요.', '', 'http://files.example:27180/app/', 'http://files.example:27180/photo/logo.png'),
    (3, 'K', 'S', '0', 'com.kakao.talk', '카카오톡', '햇살유치원 부모님 앱에서 보낸 소식입니다.', '', '', ''),
    (4, 'K', 'S', '0', 'sms', '문자', '햇살유치원 부모님 앱에서 보낸 소식입니다.', '', '', '');
-- The same two apps for each item type that the screens hand the share screen (ShareFragment's cards).
INSERT INTO share_info (seq, app_type, share_type, item_type, manifest_package, app_name, body_text, icon_url, link_url, image_url)
SELECT 4 + 2 * t.n + a.k, 'K', 'S', t.item_type, a.pkg, a.nm, '햇살유치원 부모님 앱에서 보낸 소식입니다.', '', '', ''
FROM (VALUES (1, '1'), (2, '2'), (3, '3'), (4, '4'), (5, '5'), (6, '6'), (7, '8'), (8, '9'), (9, '10'), (10, '11'),
             (11, '12'), (12, '16'), (13, '2001'), (14, '6001'), (15, '6002'), (16, '8001'), (17, '10001'),
             (18, '10011')) t(n, item_type)
CROSS JOIN (VALUES (-1, 'com.kakao.talk', '카카오톡'), (0, 'sms', '문자')) a(k, pkg, nm);

INSERT INTO corp_info (group_cd, logo_file, leader, lat, lon, info)
VALUES ('G0001', '/photo/logo.png', '박원장', '37.5636', '126.9976', '햇살처럼 밝은 아이로 키웁니다.');
INSERT INTO corp_sns (seq, group_cd, sns_title, sns_url) VALUES
    (1, 'G0001', '블로그', 'http://files.example:27180/blog/'), (2, 'G0001', '인스타그램', 'http://files.example:27180/insta/');
INSERT INTO group_leader (seq, group_cd, admin_nm, grade, grade_nm, info_msg, career_msg) VALUES
    (1, 'G0001', '박원장', '1', '원장', '아이들의 웃음을 지킵니다.', '유아교육 20년'),
    (2, 'G0001', '최원감', '2', '원감', '함께 자라는 유치원', '유아교육 12년');
INSERT INTO group_bank (seq, group_cd, bank_title, bank_cd, bank_nm, bank_account, bank_owner)
VALUES (1, 'G0001', '원비 계좌', '004', '국민은행', '000-00-0000-000', '햇살유치원');

INSERT INTO beacon_order (seq, phoneno, buy_info, link_url) VALUES
    (1, '01012345678', '2026-11-02 손잡고 비콘 1개 (배송완료)', ''),
    (2, '01012345678', '2026-12-10 손잡고 비콘 1개 (결제대기)', 'http://files.example:27180/order/2');
INSERT INTO beacon_product (seq, product_info) VALUES (1, '<b>손잡고 비콘</b><br>아이 가방에 달아 두면 등하원을 알려 드립니다.');

-- A banner over the school's news that opens the hand-holding beacon's help (section HND).
INSERT INTO banner (group_cd, section, section_idx, title) VALUES ('G0001', 'HND', '', '손잡고 서비스 안내');

-- 최달's automatic transfer waits for the parent's consent by phone (the login's ARS list).
INSERT INTO fms_cust (group_cd, cust_cd, pay_kind, bank_cd, bank_account, bank_owner, bank_birthday, state)
VALUES ('G0002', 'C0004', 'CMS', '088', '11022233344', '김부모', '800202', '1');
