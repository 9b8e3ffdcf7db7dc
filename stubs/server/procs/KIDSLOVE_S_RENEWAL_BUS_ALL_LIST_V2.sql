-- The renewal-bus rows of the phone's children: how many of the child's drives are on the road
-- now (driving_num) and how many drives the child rides (schedule_count).
SELECT c.group_cd, c.cust_id AS cust_cd, s.group_nm, c.cust_nm,
       CAST((SELECT COUNT(*) FROM bus_cust bc JOIN bus_sch b ON b.sch_id = bc.sch_id
              WHERE bc.cust_id = c.cust_id AND b.drive_state = 'Driving') AS VARCHAR) AS driving_num,
       CAST((SELECT COUNT(*) FROM bus_cust bc WHERE bc.cust_id = c.cust_id) AS VARCHAR) AS schedule_count
FROM cust c
JOIN school s ON s.group_cd = c.group_cd
WHERE c.phoneno = :phoneno AND s.renewal_bus = 'Y'
ORDER BY c.cust_id;
