-- Seed rows of growth: C0001 has measurements, belts, interview records and tests;
-- C0002 has one belt and nothing else.

INSERT INTO paps_result (auth_key, cust_id, group_cd, reg_year, year_cd, measure_date, height, weight, bmi, bmi_level, fat_type, total_score) VALUES
    ('A1001', 'C0001', 'G0001', '2026', 'Y1', '2026-05-10', '109.5', '18.2', '15.2', '정상', '보통', '72'),
    ('A1002', 'C0001', 'G0001', '2026', 'Y1', '2026-11-20', '112.3', '19.0', '15.1', '정상', '보통', '78');

INSERT INTO height_average (age, man_h, man_w, woman_h, woman_w) VALUES
    (3, 96.5, 14.7, 95.4, 14.2), (4, 103.1, 16.8, 101.9, 16.0), (5, 109.6, 18.9, 108.4, 18.1),
    (6, 115.9, 21.3, 114.7, 20.2), (7, 122.1, 24.2, 120.8, 22.9), (8, 127.9, 27.5, 126.7, 26.0),
    (9, 133.4, 31.3, 132.6, 29.6), (10, 138.8, 35.5, 139.1, 33.8), (11, 144.7, 40.2, 145.8, 38.7),
    (12, 151.4, 45.4, 151.7, 43.7), (13, 158.6, 50.9, 155.9, 47.7), (14, 165.0, 56.0, 158.3, 50.5),
    (15, 169.2, 60.1, 159.5, 52.6), (16, 171.4, 63.1, 160.0, 53.7), (17, 172.6, 65.0, 160.2, 54.1),
    (18, 173.6, 66.7, 160.6, 54.2);

INSERT INTO height_prediction (group_cd, cust_id, cust_nm, last_measure_day, sex, age, cust_height, cust_weight, father_height, mother_height, reg_user)
VALUES ('G0001', 'C0001', '이하늘', '2026-11-20 10:00:00', '2', '6', '112.3', '19.0', '176', '162', 'C0001');

INSERT INTO cust_analysis (idx, group_cd, cust_cd, sdate, edate, check_date, sector, p_content1, p_content2, a_content1, a_content2, p_write_yn, a_write_yn) VALUES
    (11, 'G0001', 'C0001', '2026-05-01', '2026-05-31', '2026-05-20', '1', '잘 먹고 잘 잡니다.', '친구와 잘 지냅니다.', '편식이 줄었습니다.', '친구를 잘 돕습니다.', 'Y', 'Y'),
    (12, 'G0001', 'C0001', '2026-09-01', '2026-09-30', '2026-09-15', '1', '', '', '', '', 'N', 'N'),
    (13, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', -14, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', 16, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', -5, CURRENT_DATE), 'yyyy-MM-dd'), '1', '', '', '선생님 의견 작성중', '', 'N', 'T'),
    (14, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', 5, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', 16, CURRENT_DATE), 'yyyy-MM-dd'), FORMATDATETIME(DATEADD('DAY', 5, CURRENT_DATE), 'yyyy-MM-dd'), '1', '', '', '', '', 'N', 'N');

INSERT INTO belt (cust_id, group_cd, belt_cd, belt_nm, sector1, color_cd1, color_cd2, belt_date, status) VALUES
    ('C0001', 'G0001', 'B01', '흰띠', '기본', '#FFF', '', '2026-03-02', '1'),
    ('C0001', 'G0001', 'B02', '노란띠', '기본', '#FC0', '#FFFFFF', '2026-09-01', '1'),
    ('C0002', 'G0001', 'B01', '흰띠', '기본', '#FFF', '', '2026-10-05', '2');

INSERT INTO exercise (excs_cd, group_cd, excs_name, excs_dsct, excs_mobile_movie) VALUES
    ('E01', 'G0001', '줄넘기', '다리 근육과 성장판을 자극합니다.', 'http://files.example:27180/movie/E01.mp4'),
    ('E02', 'G0001', '철봉 매달리기', '척추를 곧게 펴 줍니다.', 'http://files.example:27180/movie/E02.mp4'),
    ('E03', 'G0001', '스트레칭', '성장기 관절을 부드럽게 합니다.', '');

-- Tests of this month and of the month before (relative to today, as the screen opens on today's
-- month).
INSERT INTO cust_exam (idx, group_cd, cust_id, tdate, title, jumsu_yn) VALUES
    (201, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', 2, DATE_TRUNC('MONTH', CURRENT_DATE)), 'yyyy-MM-dd'), '한글 받아쓰기', 'Y'),
    (202, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', 2, DATE_TRUNC('MONTH', CURRENT_DATE)), 'yyyy-MM-dd'), '수 세기', 'Y'),
    (203, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', 10, DATE_TRUNC('MONTH', CURRENT_DATE)), 'yyyy-MM-dd'), '영어 단어', 'N'),
    (204, 'G0001', 'C0001', FORMATDATETIME(DATEADD('DAY', 19, DATEADD('MONTH', -1, DATE_TRUNC('MONTH', CURRENT_DATE))), 'yyyy-MM-dd'), '그림 그리기', 'Y');

INSERT INTO info_food (group_cd, cust_cd, school_nm, atpt_ofcdc_sc_code, sd_schul_code)
VALUES ('G0001', 'C0001', '햇살초등학교', 'B10', '7010001');

-- The school offers interview records (ANALYSIS) and tests (EXAM) too: the parent's menu lists them.
UPDATE favorite_menu SET data = data || 'ANALYSIS/Y,EXAM/Y,' WHERE phone_num = '01012345678' AND group_cd = 'G0001';
