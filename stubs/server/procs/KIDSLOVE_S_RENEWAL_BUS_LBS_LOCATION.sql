-- The stops of route route_index (a drive) and its car (OUT: refresh delay, state, the car's
-- latest point, the driver's phone).
SELECT st.location_cd, st.location_name, st.latitude, st.longitude, '' AS cust_nm, 'N' AS change_flag,
       CAST(st.order_num AS VARCHAR) AS order_num
FROM bus_stop st
WHERE CAST(st.sch_id AS VARCHAR) = :route_index
ORDER BY st.order_num;
--@out
SELECT CAST(b.auto_delay AS VARCHAR) AS auto_delay,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       COALESCE((SELECT p.latitude FROM bus_position p WHERE p.sch_id = b.sch_id ORDER BY p.seq DESC LIMIT 1), '') AS bus_latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE p.sch_id = b.sch_id ORDER BY p.seq DESC LIMIT 1), '') AS bus_longitude,
       car.phone_no AS phone
FROM bus_sch b JOIN bus_car car ON car.car_idx = b.car_idx
WHERE CAST(b.sch_id AS VARCHAR) = :route_index;
