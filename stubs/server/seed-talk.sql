-- Seed rows of talk: talks (with a photo, a reply and a place), schedules (one taking
-- applications, with a file), food menus, a medicine request and a child's days.

INSERT INTO nt_alarm (cat_idx, group_cd, cust_cd, section, title, content, writer_id, writer_name, reg_date)
VALUES (1, 'G0001', 'C0001', 'TALK', '', '하늘이가 오늘 그린 그림이에요.', 'C0001', '하늘맘', TIMESTAMP '2026-12-14 18:20:00'),
       (1, 'G0001', 'C0001', 'TALK', '', '내일은 숲 체험이 있어요. 따뜻한 옷을 보내 주세요.', 'T0001', '김선생', TIMESTAMP '2026-12-15 09:05:00');
INSERT INTO nt_alarm_file (board_idx, physical_name, logical_name, ext, att_size, width, height)
SELECT board_idx, 'drawing.png', '/photo/C0001', 'png', '2048', '64', '64' FROM nt_alarm
WHERE section = 'TALK' AND writer_id = 'C0001';
INSERT INTO nt_alarm_reply (board_idx, root_idx, depth, group_cd, writer_id, cust_nm, admin_yn, comment, reg_date)
SELECT board_idx, NULL, '0', 'G0001', 'T0001', '김선생', 'Y', '그림 솜씨가 좋아요!', TIMESTAMP '2026-12-14 19:00:00' FROM nt_alarm
WHERE section = 'TALK' AND writer_id = 'C0001';
UPDATE nt_alarm_reply SET root_idx = reply_idx WHERE root_idx IS NULL;
INSERT INTO tk_talk_location (board_idx, loc_lat, loc_lon, location)
SELECT board_idx, '37.5665', '126.9780', '서울시 중구 숲체험장' FROM nt_alarm WHERE section = 'TALK' AND writer_id = 'T0001';

INSERT INTO tk_schedule (group_cd, part_cd, title, content, start_date, end_date, start_event, end_event, location,
                         latitude, longitude, admin_id, app_yn, app_num, price, reg_date)
VALUES ('G0001', NULL, '겨울 소풍', '눈썰매장으로 소풍을 갑니다. 가족 참여 신청을 받습니다.', '2026-12-01', '2026-12-18',
         '2026-12-20', '2026-12-20', '햇살 눈썰매장', '37.51', '127.02', 'T0001', 'Y', 6, '', TIMESTAMP '2026-12-01 10:00:00'),
       ('G0001', 'P0001', '해바라기반 생일잔치', '12월 생일 친구들을 축하해요.', '2026-12-10', '2026-12-10',
         '2026-12-10', '2026-12-10', '', '', '', 'T0001', 'N', 0, '', TIMESTAMP '2026-12-02 11:00:00'),
       ('G0001', NULL, '재롱잔치', '한 해 동안 배운 노래와 춤을 보여드려요.', '2026-12-24', '2026-12-24',
         '2026-12-24', '2026-12-24', '햇살유치원 강당', '', '', 'T0001', 'N', 0, '', TIMESTAMP '2026-12-03 09:30:00');
INSERT INTO tk_schedule_file (sch_idx, physical_name, logical_name, ext, att_size, width, height)
SELECT idx, 'sled.png', '/photo/C0001', 'png', '2048', '64', '64' FROM tk_schedule WHERE title = '겨울 소풍';
INSERT INTO tk_schedule_req (sch_idx, cust_cd, ord, user_nm, req_state)
SELECT idx, 'C0002', 0, '이바다', 'Y' FROM tk_schedule WHERE title = '겨울 소풍';

INSERT INTO tk_food_menu (group_cd, f_date, food_txt_1, food_txt_2, food_txt_3, food_img_1, food_img_2, food_img_3)
VALUES ('G0001', '2026-12-14', '우유, 바나나', '현미밥, 미역국, 불고기, 김치', '고구마, 보리차', '/food/1.png|W|2.0', '/food/2.png|W|2.0', '/food/3.png|W|2.0'),
       ('G0001', '2026-12-15', '요구르트, 사과', '잡곡밥, 된장국, 생선구이, 깍두기', '떡, 우유', '/food/1.png|W|2.0', '/food/2.png|W|2.0', '/food/3.png|W|2.0'),
       ('G0001', '2026-12-16', '두유, 귤', '카레라이스, 계란국, 단무지', '감자, 보리차', '/food/1.png|W|2.0', '/food/2.png|W|2.0', '/food/3.png|W|2.0'),
       ('G0001', '2026-12-21', '우유, 배', '비빔밥, 콩나물국, 배추김치', '옥수수, 우유', '/food/1.png|W|2.0', '/food/2.png|W|2.0', '/food/3.png|W|2.0');

INSERT INTO tk_medicine (group_cd, cust_id, phone_num, parent_nm, d_date, symptom, type, capacity, count, time, storage,
                         cust_memo, signature, admin_arr, read_yn, report_yn, report_memo, report_date)
VALUES ('G0001', 'C0001', '01012345678', '이부모', '2026-12-15', '감기', '물약', '5cc', '1회', '12:30', '실온',
        '식후에 먹여 주세요.', 'false', 'T0001|', 'Y', 'Y', '점심 후 먹였습니다.', '2026-12-15 12:40');

INSERT INTO nt_cust_daily (group_cd, cust_id, section, check_date, data, start_sleep, end_sleep, memo, reg_user)
VALUES ('G0001', 'C0001', 'C', '2026-12-14', '좋음|보통|정상|36.5|정량|많이|적게|보통', '13:00', '14:30', '친구들과 잘 놀았어요.', 'T0001'),
       ('G0001', 'C0001', 'C', '2026-12-15', '보통|좋음|미열|37.4|적게|정량|정량|설사', '13:10', '14:00', '콧물이 조금 있어요.', 'T0001');

-- Pushes of a child's day and of the week's menu (section2: the date they open).
INSERT INTO push_msg (group_cd, cust_cd, msg, user_id, user_nm, section1, section2)
VALUES ('G0001', 'C0001', '[일과] 하늘이의 12월 14일 하루가 등록되었습니다.', 'T0001', '김선생', 'CDR', '2026-12-14'),
       ('G0001', 'C0001', '[식단표] 이번 주 식단이 등록되었습니다.', 'T0001', '김선생', 'FDM', '2026-12-15');
