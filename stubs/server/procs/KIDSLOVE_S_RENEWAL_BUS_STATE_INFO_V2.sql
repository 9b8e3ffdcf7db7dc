-- The state of each of the school's cars (c_ref), from its current drive: the one on the road, else
-- the one started last, else its first (type the drive's mode 1 AM / 2 PM, state S driving,
-- E ended, '' not started, sch_idx the drive).
SELECT CAST(car.car_idx AS VARCHAR) AS c_ref, car.car_name, car.car_num,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       CASE b.ampm WHEN 'AM' THEN '1' ELSE '2' END AS type, CAST(b.sch_id AS VARCHAR) AS sch_idx,
       b.sch_name AS route_name, b.sch_time AS d_time, COALESCE(NULLIF(:date, ''), '') AS d_date
FROM bus_car car JOIN bus_sch b ON b.sch_id = (
    SELECT c.sch_id FROM bus_sch c WHERE c.car_idx = car.car_idx
    ORDER BY CASE c.drive_state WHEN 'Driving' THEN 0 ELSE 1 END, c.start_date DESC, c.sch_time LIMIT 1)
WHERE car.group_cd = :group_cd
ORDER BY car.car_idx;
