-- The stops of the child's drive (rows) and where the car is on it (OUT). select_sid "0": the
-- child rides no drive.
SELECT st.location_cd, st.location_name, st.latitude, st.longitude, '' AS cust_nm, 'N' AS change_flag,
       CAST(st.order_num AS VARCHAR) AS order_num
FROM bus_cust bc JOIN bus_stop st ON st.sch_id = bc.sch_id
WHERE bc.cust_id = :cust_cd
ORDER BY st.order_num;
--@out
SELECT CAST(b.bus_location_order AS VARCHAR) AS bus_location_order,
       CAST(cs.order_num AS VARCHAR) AS cust_location_order, cs.location_cd AS cust_location_cd,
       cs.location_name AS cust_location_name, b.drive_state, b.ampm AS ave_time,
       CAST(b.sch_id AS VARCHAR) AS sch_id, COALESCE(bs.location_cd, '') AS bus_location_cd,
       cs.arrive_time AS arrival_time, b.sch_time, s.group_nm AS groupNm, c.cust_nm AS custNm,
       b.start_date, CAST(b.auto_delay AS VARCHAR) AS auto_delay, bc.push_auto_yn, b.sch_name,
       car.driver_id, car.admin_nm, car.phone_no AS phone, CAST(b.sch_id AS VARCHAR) AS select_sid
FROM cust c
JOIN school s ON s.group_cd = c.group_cd
JOIN bus_cust bc ON bc.cust_id = c.cust_id
JOIN bus_sch b ON b.sch_id = bc.sch_id
JOIN bus_car car ON car.car_idx = b.car_idx
JOIN bus_stop cs ON cs.location_cd = bc.location_cd
LEFT JOIN bus_stop bs ON bs.sch_id = b.sch_id AND bs.order_num = b.bus_location_order
WHERE c.cust_id = :cust_cd
UNION ALL
SELECT '0', '0', '', '', 'Err_04', '', '0', '', '', '', s.group_nm, c.cust_nm, '', '', 'Y', '', '', '', '', '0'
FROM cust c JOIN school s ON s.group_cd = c.group_cd
WHERE c.cust_id = :cust_cd AND NOT EXISTS (SELECT 1 FROM bus_cust bc WHERE bc.cust_id = c.cust_id);
