-- The child's bus alarms: latitude/longitude are the stop's (S), lat/lon the stored point (R, H).
SELECT CAST(a.idx AS VARCHAR) AS idx, a.type, a.l_ref, a.c_ref, a.weeks, a.times, a.s_time, a.e_time,
       COALESCE(st.location_name, '') AS location_name, COALESCE(st.latitude, '') AS latitude,
       COALESCE(st.longitude, '') AS longitude, COALESCE(car.car_name, '') AS car_name,
       COALESCE(car.car_num, '') AS car_num, a.lat, a.lon, a.user_alarm_name, a.radius, a.use_yn
FROM bus_alarm a
LEFT JOIN bus_stop st ON st.location_cd = a.l_ref
LEFT JOIN bus_car car ON CAST(car.car_idx AS VARCHAR) = a.c_ref
WHERE a.group_cd = :group_cd AND a.cust_id = :cust_cd
ORDER BY a.idx;
