-- The bus rows of the phone's children: the child's drive, its state and the stop the car is at.
SELECT c.group_cd, c.cust_id AS cust_cd, s.group_nm, c.cust_nm, b.drive_state, bc.push_auto_yn,
       COALESCE(st.location_name, '') AS location_name,
       CAST(b.bus_location_order AS VARCHAR) AS bus_location_order,
       COALESCE(st.location_cd, '') AS bus_location_cd
FROM cust c
JOIN school s ON s.group_cd = c.group_cd
JOIN bus_cust bc ON bc.cust_id = c.cust_id
JOIN bus_sch b ON b.sch_id = bc.sch_id
LEFT JOIN bus_stop st ON st.sch_id = b.sch_id AND st.order_num = b.bus_location_order
WHERE c.phoneno = :phoneno
ORDER BY c.cust_id;
