-- The drive state of each of the school's drives on the date (c_ref the car, type the drive's
-- mode 1 AM / 2 PM, state S driving, E ended, '' not started, sch_idx the drive).
SELECT CAST(car.car_idx AS VARCHAR) AS c_ref, car.car_name, car.car_num,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       CASE b.ampm WHEN 'AM' THEN '1' ELSE '2' END AS type, CAST(b.sch_id AS VARCHAR) AS sch_idx,
       b.sch_name AS route_name, b.sch_time AS d_time, COALESCE(NULLIF(:date, ''), '') AS d_date
FROM bus_sch b JOIN bus_car car ON car.car_idx = b.car_idx
WHERE b.group_cd = :group_cd
ORDER BY b.sch_time;
