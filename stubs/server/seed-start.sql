-- Seed rows of the start path: a member code for each child, a second phone that has not agreed
-- to the terms yet, and an ID/password login (password 1234).
UPDATE cust SET login_code = 'HANEUL01' WHERE cust_id = 'C0001';
UPDATE cust SET login_code = 'BADA0002' WHERE cust_id = 'C0002';

INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01098765432', '박부모', '별맘', '2', 'C0003', 'seed-device-2');
INSERT INTO cust (cust_id, group_cd, part_cd, phoneno, cust_nm, nick_nm, birthday, sex, tel, login_code)
VALUES ('C0003', 'G0001', 'P0001', '01098765432', '박별', '별맘', '2020-11-20', 'F', '01098765432', 'BYEOL003');

INSERT INTO parent_login (login_id, login_pw, phoneno)
VALUES ('haneulmom', '81dc9bdb52d04dc20036dbd8313ed055', '01012345678');

INSERT INTO attend_reason (cm_code_type, cm_code, cm_code_name) VALUES
    ('ASR', '1', '질병'), ('ASR', '2', '가정학습'), ('ASR', '3', '기타');

INSERT INTO attend (cust_id, atd_date, atd_time, attend, reg_user, reg_date) VALUES
    ('C0001', '2026-12-14', '09:02', '1', 'T0001', TIMESTAMP '2026-12-14 09:02:00'),
    ('C0001', '2026-12-15', '08:55', '1', 'T0001', TIMESTAMP '2026-12-15 08:55:00'),
    ('C0002', '2026-12-15', '09:10', '5', 'T0001', TIMESTAMP '2026-12-15 09:10:00');

-- Two push messages of this month to the first child.
INSERT INTO push_msg (group_cd, cust_cd, msg, user_id, user_nm, section1)
VALUES ('G0001', 'C0001', '[알림장] 오늘 하늘이의 하루가 등록되었습니다.', 'T0001', '김선생', 'ALARM'),
       ('G0001', 'C0001', '[공지] 다음 주 소풍 안내', 'T0001', '김선생', 'NOTICE');

-- Sign-in by ID and password: a phone the school has not given a child yet; its check
-- answers N, so the app offers the ID/password sign-in.
INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01055550000', '최부모', '새맘', '1', NULL, 'seed-device-3');

-- A service notice newer than the notices, so that it leads the news list (its read state).
INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, reg_date)
VALUES ('G0001', 'C0001', 'NTC', '앱 업데이트 안내', '새 버전이 나왔습니다.', 'T0001', '운영팀', TIMESTAMP '2026-12-15 19:00:00');
