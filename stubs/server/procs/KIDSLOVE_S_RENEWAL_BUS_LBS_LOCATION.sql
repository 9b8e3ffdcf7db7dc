-- The stops of route route_index (a drive; 0: child cust_cd's current drive, the one on the road or
-- else the one started last) and its car (OUT: refresh delay, state, the car's latest point, the
-- driver's phone).
SET @route = CASE WHEN COALESCE(:route_index, '0') IN ('', '0')
    THEN (SELECT b.sch_id FROM bus_cust bc JOIN bus_sch b ON b.sch_id = bc.sch_id
          WHERE bc.cust_id = :cust_cd AND b.group_cd = :group_cd
          ORDER BY CASE b.drive_state WHEN 'Driving' THEN 0 ELSE 1 END, b.start_date DESC, b.sch_time LIMIT 1)
    ELSE (SELECT b.sch_id FROM bus_sch b WHERE CAST(b.sch_id AS VARCHAR) = :route_index) END;
SELECT st.location_cd, st.location_name, st.latitude, st.longitude, '' AS cust_nm, 'N' AS change_flag,
       CAST(st.order_num AS VARCHAR) AS order_num
FROM bus_stop st
WHERE st.sch_id = @route
ORDER BY st.order_num;
--@out
SELECT CAST(b.auto_delay AS VARCHAR) AS auto_delay,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       COALESCE((SELECT p.latitude FROM bus_position p WHERE p.sch_id = b.sch_id ORDER BY p.seq DESC LIMIT 1), '') AS bus_latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE p.sch_id = b.sch_id ORDER BY p.seq DESC LIMIT 1), '') AS bus_longitude,
       car.phone_no AS phone
FROM bus_sch b JOIN bus_car car ON car.car_idx = b.car_idx
WHERE b.sch_id = @route;
