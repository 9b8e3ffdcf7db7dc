-- Seed rows of the notices: 25 notices to 이하늘 (C0001, two pages of the alarm list), one to 이바다, a
-- service notice, files of the newest notice, replies, 24 board threads and the lists offered.

INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, reg_date)
SELECT 'G0001', 'C0001', 'NOT', '알림장 ' || "X", '오늘의 알림장 ' || "X" || '번째 내용입니다.', 'T0001', '김선생',
       DATEADD('HOUR', -"X", TIMESTAMP '2026-12-15 18:00:00')
FROM SYSTEM_RANGE(1, 25);
INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, reg_date)
VALUES ('G0001', 'C0002', 'NOT', '바다반 알림', '바다에게 보내는 알림장입니다.', 'T0001', '김선생', TIMESTAMP '2026-12-15 09:30:00'),
       ('G0001', 'C0001', 'NTC', '서비스 점검 안내', '12월 20일 새벽 서비스 점검이 있습니다.', 'T0001', '운영팀', TIMESTAMP '2026-12-10 09:00:00');

-- Notice 1 (알림장 1, the newest): a document and a photo, served from stubs/server/files.
INSERT INTO nt_alarm_file (board_idx, physical_name, logical_name, ext, att_size, width, height)
VALUES (1, '/notice/winter_guide', '/notice/winter_guide', 'pdf', '193', '0', '0'),
       (1, '/notice/snow', '/notice/snow', 'png', '74', '1', '1');

INSERT INTO nt_alarm_reply (board_idx, root_idx, depth, group_cd, writer_id, cust_nm, admin_yn, comment, public_type, reg_date)
VALUES (1, 1, '0', 'G0001', 'C0001', '이하늘', 'N', '잘 받았습니다. 감사합니다.', '1', TIMESTAMP '2026-12-15 18:10:00'),
       (1, 1, '1', 'G0001', 'T0001', '김선생', 'Y', '네, 내일 뵙겠습니다.', '1', TIMESTAMP '2026-12-15 18:20:00');

INSERT INTO nt_report_reason (ord, cm_code_name)
VALUES (1, '욕설/비방'), (2, '광고/스팸'), (3, '개인정보 노출'), (4, '기타(직접입력)');

INSERT INTO nt_trans (code, ord, language, language_han, tran_url)
VALUES ('en', 1, 'English', '영어', 'http://service-host.example/trans?sl=ko&tl=en&text='),
       ('zh-CN', 2, 'Chinese', '중국어', 'http://service-host.example/trans?sl=ko&tl=zh-CN&text='),
       ('vi', 3, 'Vietnamese', '베트남어', 'http://service-host.example/trans?sl=ko&tl=vi&text=');

INSERT INTO nt_qna_category (group_cd, code, cm_code_name)
VALUES ('G0001', '01', '일반문의'), ('G0001', '02', '교육비'), ('G0001', '03', '차량운행');

INSERT INTO nt_qna (c_idx, group_cd, cust_cd, section, section_msg, reg_date)
VALUES (1, 'G0001', 'C0001', 'QST', '일반문의', TIMESTAMP '2026-12-14 10:00:00'),
       (2, 'G0001', 'C0001', 'QST', '차량운행', TIMESTAMP '2026-12-13 08:00:00');
INSERT INTO nt_qna_msg (b_idx, writer_id, writer_name, admin_id, content, attach_file, read_yn, reg_date)
VALUES (1, 'C0001', '이하늘', '', '겨울방학은 언제 시작하나요?', '', 'Y', TIMESTAMP '2026-12-14 10:00:00'),
       (1, 'T0001', '김선생', 'T0001', '12월 26일부터입니다.', '', 'N', TIMESTAMP '2026-12-14 11:00:00'),
       (2, 'C0001', '이하늘', '', '내일 차량 시간이 바뀌나요?', '/board/bus1.png|/board/bus2.png', 'Y', TIMESTAMP '2026-12-13 08:00:00');

-- 22 older questions, so that the board list has a second page.
INSERT INTO nt_qna (c_idx, group_cd, cust_cd, section, section_msg, reg_date)
SELECT "X", 'G0001', 'C0001', 'QST', '일반문의', DATEADD('DAY', -"X", TIMESTAMP '2026-12-12 09:00:00') FROM SYSTEM_RANGE(3, 24);
INSERT INTO nt_qna_msg (b_idx, writer_id, writer_name, content, read_yn, reg_date)
SELECT b_idx, 'C0001', '이하늘', '지난 문의 ' || b_idx, 'Y', reg_date FROM nt_qna WHERE b_idx >= 3;

INSERT INTO nt_payment_noti (group_cd, cust_cd, section, section_idx, pay_idx, msg)
VALUES ('G0001', 'C0001', 'PMS', '1', '1', '12월 교육비 150,000원이 납부되었습니다.');

-- The school offers translation of its notices (the languages of nt_trans).
UPDATE school SET trans_yn = 'Y' WHERE group_cd = 'G0001';
