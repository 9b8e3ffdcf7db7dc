-- The stops of drive sch_id that its car has reached, with their times on date (rows), and where
-- its car is (OUT): as KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION_V4, for the arrival screen.
SELECT st.location_cd AS l_ref, st.location_name, :date AS arrive_date, st.arrive_time || ':00' AS arrive_time
FROM bus_stop st
JOIN bus_sch b ON b.sch_id = st.sch_id
WHERE CAST(st.sch_id AS VARCHAR) = :sch_id AND st.order_num <= b.bus_location_order
ORDER BY st.order_num;
--@out
SELECT CAST(b.auto_delay AS VARCHAR) AS auto_delay,
       CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END AS state,
       CAST(b.bus_location_order AS VARCHAR) AS bus_location_order,
       COALESCE(CAST(cs.order_num AS VARCHAR), '') AS cust_location_order,
       COALESCE(cs.location_cd, '') AS cust_location_cd, COALESCE(bs.location_cd, '') AS bus_location_cd,
       COALESCE(cs.arrive_time, '') AS avg_time, COALESCE(cs.arrive_time, '') AS arrival_time, car.phone_no AS phone
FROM bus_sch b
JOIN bus_car car ON car.car_idx = b.car_idx
LEFT JOIN bus_cust bc ON bc.sch_id = b.sch_id AND bc.cust_id = :cust_cd
LEFT JOIN bus_stop cs ON cs.location_cd = bc.location_cd
LEFT JOIN bus_stop bs ON bs.sch_id = b.sch_id AND bs.order_num = b.bus_location_order
WHERE CAST(b.sch_id AS VARCHAR) = :sch_id;
