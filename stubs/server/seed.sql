-- Seed rows of the stand-in. Files named here (photo_file, intro_img_path) are served by the file
-- store from stubs/server/files or from uploads; file_domain points at it.

INSERT INTO school (group_cd, group_nm, group_kind_cd, org_nm, atpt_ofcdc_sc_code, sd_schul_code, tel, address, file_domain)
VALUES ('G0001', '햇살유치원', 'K', '햇살유치원', 'B10', '7010001', '02-555-0100', '서울시 중구 햇살로 1', 'http://files.example:27180');

INSERT INTO part (part_cd, group_cd, part_nm) VALUES ('P0001', 'G0001', '해바라기반');

INSERT INTO teacher (admin_id, group_cd, part_cd, admin_nm, phone_no)
VALUES ('T0001', 'G0001', 'P0001', '김선생', '01055500001');

INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01012345678', '이부모', '하늘맘', '1', 'C0001', 'seed-device');

INSERT INTO cust (cust_id, group_cd, part_cd, phoneno, cust_nm, nick_nm, birthday, sex, tel, photo_file, point, payment, payday)
VALUES ('C0001', 'G0001', 'P0001', '01012345678', '이하늘', '하늘맘', '2020-03-14', 'F', '01012345678', '/photo/C0001.png', 1200, '150000', '10'),
       ('C0002', 'G0001', 'P0001', '01012345678', '이바다', '바다맘', '2021-07-02', 'M', '01012345678', '', 300, '150000', '10');

INSERT INTO app_version (os_type, version, min_version, version_msg, app_down_url)
VALUES ('A', 30196, 30000, '새 버전이 나왔습니다.', 'http://files.example:27180/app/');

INSERT INTO favorite_menu (phone_num, group_cd, data)
VALUES ('01012345678', 'G0001', 'NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/N,ALARM/Y,');

INSERT INTO content_last (cust_id, kind, last_date) VALUES
    ('C0001', 0, TIMESTAMP '2026-12-14 09:00:00'), ('C0001', 2, TIMESTAMP '2026-12-15 08:30:00'),
    ('C0001', 3, TIMESTAMP '2026-12-13 16:00:00'), ('C0001', 5, TIMESTAMP '2026-12-15 10:10:00'),
    ('C0002', 0, TIMESTAMP '2026-12-14 09:00:00'), ('C0002', 2, TIMESTAMP '2026-12-12 08:30:00');

-- A paid service charge (unpaid ones make the main screen ask for payment), and a popup notice
-- whose time is over (a current one opens over the main screen).
INSERT INTO service_charge (cust_id, month_pay, payment, edate, paid_yn) VALUES ('C0001', 3000, 9000, '2026-11-30', 'Y');
INSERT INTO popup_notice (group_cd, ref, title, sdate, edate)
VALUES ('G0001', 1, '가을 소풍 안내', DATE '2026-10-01', DATE '2026-10-15');
