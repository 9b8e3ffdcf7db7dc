-- The child's boarding records of drive sch_id on the date.
SELECT l.state, l.rsv_time, l.msg, l.latitude, l.longitude, CAST(l.sch_id AS VARCHAR) AS sch_id, l.log_date,
       c.cust_nm, car.car_name, car.car_num, car.admin_nm
FROM bus_board_log l
JOIN cust c ON c.cust_id = l.cust_id
JOIN bus_sch b ON b.sch_id = l.sch_id
JOIN bus_car car ON car.car_idx = b.car_idx
WHERE l.cust_id = :cust_cd AND CAST(l.sch_id AS VARCHAR) = :sch_id
  AND (COALESCE(:date, '') = '' OR l.log_date = :date)
ORDER BY l.rsv_time;
