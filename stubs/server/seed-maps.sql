-- Bus rows: two cars; drive 1 (C0001's, driving, at its second stop) and drive 2 (C0002's,
-- getting ready); the stops of drive 1 and the car's latest positions.
INSERT INTO bus_car (car_idx, group_cd, car_name, car_num, device_type, usim_num, driver_id, admin_nm, phone_no) VALUES
    (1, 'G0001', '햇살 1호차', '12가3456', 'A', '01099990001', 'D0001', '박기사', '01055500011'),
    (2, 'G0001', '햇살 2호차', '34나5678', 'A', '01099990002', 'D0002', '최기사', '01055500012');

INSERT INTO bus_sch (sch_id, group_cd, car_idx, sch_name, ampm, sch_time, start_date, drive_state, bus_location_order, auto_delay) VALUES
    (1, 'G0001', 1, '등원 1호차', 'AM', '08:30', '2026-12-15 08:30:00', 'Driving', 2, 30),
    (2, 'G0001', 2, '등원 2호차', 'AM', '09:00', '', 'Err_05', 0, 30);

INSERT INTO bus_stop (location_cd, sch_id, order_num, location_name, latitude, longitude, arrive_time) VALUES
    ('101', 1, 1, '햇살아파트 정문', '37.5651', '126.9770', '08:35'),
    ('102', 1, 2, '시청역 3번출구', '37.5660', '126.9779', '08:40'),
    ('103', 1, 3, '덕수궁 돌담길', '37.5670', '126.9750', '08:45'),
    ('104', 1, 4, '햇살유치원', '37.5680', '126.9765', '08:50'),
    ('201', 2, 1, '바다빌라 앞', '37.5600', '126.9800', '09:05'),
    ('202', 2, 2, '햇살유치원', '37.5680', '126.9765', '09:15');

INSERT INTO bus_cust (cust_id, sch_id, location_cd, push_auto_yn) VALUES
    ('C0001', 1, '103', 'Y'),
    ('C0002', 2, '201', 'Y');

INSERT INTO bus_position (sch_id, seq, latitude, longitude, provider, log_time, accuracy) VALUES
    (1, 1, '37.5645', '126.9765', 'G', '2026-12-15 08:30:10', '8'),
    (1, 2, '37.5651', '126.9770', 'G', '2026-12-15 08:35:02', '6'),
    (1, 3, '37.5656', '126.9775', 'G', '2026-12-15 08:37:40', '7'),
    (1, 4, '37.5660', '126.9779', 'G', '2026-12-15 08:40:05', '5'),
    (1, 5, '37.5664', '126.9768', 'G', '2026-12-15 08:42:30', '9');

INSERT INTO bus_drive_log (sch_id, drive_date, starttime, picktime) VALUES
    (1, '2026-12-14', '2026-12-14 08:31:00', '2026-12-14 08:44:00'),
    (1, '2026-12-11', '2026-12-11 08:30:00', '2026-12-11 08:46:00');

INSERT INTO bus_board_log (cust_id, sch_id, log_date, state, rsv_time, msg, latitude, longitude) VALUES
    ('C0001', 1, '2026-12-15', '1', '2026-12-15 08:45:00', '이하늘 어린이가 승차했습니다.', '37.5670', '126.9750');

INSERT INTO bus_alarm (group_cd, cust_id, type, l_ref, c_ref, weeks, times, s_time, e_time, lat, lon, radius, user_alarm_name) VALUES
    ('G0001', 'C0001', 'S', '103', '1', '2,3,4,5,6', '1', '08:00', '09:00', '', '', '50', '');

INSERT INTO cust_location_yn (group_cd, cust_id, location_yn) VALUES ('G0001', 'C0001', 'Y');
INSERT INTO cust_location (group_cd, cust_id, latitude, longitude, provider, check_time, accuracy, type) VALUES
    ('G0001', 'C0001', '37.5662', '126.9770', 'F', '08:10:00', '12.0', 'N'),
    ('G0001', 'C0001', '37.5671', '126.9758', 'F', '08:40:00', '9.0', 'N');

-- C0002's drives are followed on the renewal screens without the smart shuttle (its schedule list).
INSERT INTO cust_bus (cust_id, renewal_bus, shuttle_new) VALUES ('C0002', 'Y', 'N');

-- A second parent's phone, whose one child goes to a school with the first bus service (the bus
-- list and its detail) and rides drive 1. The school has no menu of its own (carte N): its 급식정보
-- is the lunch of a school that the parent picks (학교 설정, 오늘의 급식).
INSERT INTO school (group_cd, group_nm, group_kind_cd, org_nm, tel, address, file_domain, renewal_bus, shuttle_new, carte)
VALUES ('G0002', '달빛유치원', 'K', '달빛유치원', '02-555-0200', '서울시 중구 달빛로 2', 'http://files.example:27180', 'N', 'N', 'N');
INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01077778888', '김부모', '달맘', '1', 'C0004', 'seed-device-3');
INSERT INTO cust (cust_id, group_cd, phoneno, cust_nm, nick_nm, birthday, sex, tel, photo_file, point, payment, payday)
VALUES ('C0004', 'G0002', '01077778888', '최달', '달맘', '2020-05-20', 'F', '01077778888', '', 0, '150000', '10');
INSERT INTO favorite_menu (phone_num, group_cd, data)
VALUES ('01077778888', 'G0002', 'NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/N,ALARM/Y,');
INSERT INTO bus_cust (cust_id, sch_id, location_cd, push_auto_yn) VALUES ('C0004', 1, '102', 'Y');
INSERT INTO cust_route (group_cd, cust_id, r_ref) VALUES ('G0001', 'C0001', '1'), ('G0001', 'C0002', '2');

-- C0001's afternoon drive home on car 1, not started yet (its stop can still be changed for a day).
INSERT INTO bus_sch (sch_id, group_cd, car_idx, sch_name, ampm, sch_time, start_date, drive_state, bus_location_order, auto_delay)
VALUES (3, 'G0001', 1, '하원 1호차', 'PM', '15:00', '', 'Err_05', 0, 30);
INSERT INTO bus_stop (location_cd, sch_id, order_num, location_name, latitude, longitude, arrive_time) VALUES
    ('301', 3, 1, '햇살유치원', '37.5680', '126.9765', '15:00'),
    ('302', 3, 2, '덕수궁 돌담길', '37.5670', '126.9750', '15:10'),
    ('303', 3, 3, '시청역 3번출구', '37.5660', '126.9779', '15:15');
INSERT INTO bus_cust (cust_id, sch_id, location_cd, push_auto_yn) VALUES ('C0001', 3, '302', 'Y');

-- A fourth parent's phone, whose one child, at the first school, has its bus followed by location.
INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01066667777', '최아빠', '별아빠', '1', 'C0005', 'seed-device-4');
INSERT INTO cust (cust_id, group_cd, part_cd, phoneno, cust_nm, nick_nm, birthday, sex, tel, photo_file, point, payment, payday)
VALUES ('C0005', 'G0001', 'P0001', '01066667777', '최별', '별아빠', '2021-04-11', 'M', '01066667777', '', 0, '150000', '10');
INSERT INTO favorite_menu (phone_num, group_cd, data)
VALUES ('01066667777', 'G0001', 'NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/N,ALARM/Y,');
INSERT INTO cust_bus (cust_id, renewal_bus, shuttle_new, device_type) VALUES ('C0005', 'Y', 'N', 'B');

-- C0002 boarded drive 2 at its stop today.
INSERT INTO bus_board_log (cust_id, sch_id, log_date, state, rsv_time, msg, latitude, longitude)
VALUES ('C0002', 2, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd'), '1', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 09:05:00',
        '이바다 어린이가 승차했습니다.', '37.5600', '126.9800');
