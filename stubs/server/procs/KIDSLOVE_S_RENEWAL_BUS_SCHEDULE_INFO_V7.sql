-- The school's drives on the date, the child's own first (cust_schedeule_cnt: the child rides it);
-- state S driving, E ended, '' not started. OUT: route count, the school's point, LBS count (its
-- children followed by location), LBS view option (0 shown when there are any, 1 hidden), manual
-- mode drive and car (none). Drives run Monday to Friday
-- (d_week 1 = Sunday .. 7 = Saturday).
SELECT CAST(b.sch_id AS VARCHAR) AS idx,
       CAST((SELECT COUNT(*) FROM bus_cust bc WHERE bc.sch_id = b.sch_id AND bc.cust_id = :cust_cd) AS VARCHAR) AS cust_schedeule_cnt,
       CASE b.ampm WHEN 'AM' THEN '1' ELSE '2' END AS mode,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       '1' AS state_idx, '2,3,4,5,6' AS d_week, b.sch_time AS d_time, CAST(b.sch_id AS VARCHAR) AS sch_idx, CAST(b.sch_id AS VARCHAR) AS r_ref,
       b.sch_name AS route_name, CAST(car.car_idx AS VARCHAR) AS c_ref, car.car_name, car.car_num,
       COALESCE(NULLIF(:date, ''), '') AS d_date, car.device_type
FROM bus_sch b JOIN bus_car car ON car.car_idx = b.car_idx
WHERE b.group_cd = :group_cd
ORDER BY b.sch_time;
SET @lbs = (SELECT COUNT(*) FROM cust c JOIN cust_bus cb ON cb.cust_id = c.cust_id
            WHERE c.group_cd = :group_cd AND cb.device_type = 'B');
--@out
SELECT CAST((SELECT COUNT(*) FROM bus_sch WHERE group_cd = :group_cd) AS VARCHAR) AS route_count,
       '37.5680' AS latitude, '126.9765' AS longitude, CAST(@lbs AS VARCHAR) AS lbs_count,
       CASE WHEN @lbs > 0 THEN '0' ELSE '1' END AS lbs_only,
       '0' AS manual_mode_idx, '0' AS manual_mode_car_idx;
