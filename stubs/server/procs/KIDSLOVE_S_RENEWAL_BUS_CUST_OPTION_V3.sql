-- The child's school-bus push switches; OUT the child's first boarding stop (the school's position
-- when it has none: its range alarms' map starts there) and the number of its stops.
SELECT c.group_cd, c.cust_id AS cust_cd, COALESCE(o.push_dms_yn, 'Y') AS push_dms_yn,
       COALESCE(b.push_dma_yn, 'Y') AS push_dma_yn, COALESCE(b.push_dmb_yn, 'Y') AS push_dmb_yn,
       COALESCE(b.push_dmc_yn, 'Y') AS push_dmc_yn, COALESCE(b.push_dmd_yn, 'Y') AS push_dmd_yn
FROM cust c
LEFT JOIN cust_option o ON o.group_cd = c.group_cd AND o.cust_cd = c.cust_id
LEFT JOIN bus_cust_option b ON b.group_cd = c.group_cd AND b.cust_cd = c.cust_id
WHERE c.group_cd = :group_cd AND c.cust_id = :cust_cd;
--@out
SELECT COALESCE((SELECT MIN(s.latitude) FROM bus_cust bc JOIN bus_stop s ON s.location_cd = bc.location_cd WHERE bc.cust_id = :cust_cd),
                (SELECT lat FROM corp_info WHERE group_cd = :group_cd), '') AS latitude,
       COALESCE((SELECT MIN(s.longitude) FROM bus_cust bc JOIN bus_stop s ON s.location_cd = bc.location_cd WHERE bc.cust_id = :cust_cd),
                (SELECT lon FROM corp_info WHERE group_cd = :group_cd), '') AS longitude,
       CAST((SELECT COUNT(*) FROM bus_cust bc JOIN bus_sch b ON b.sch_id = bc.sch_id WHERE bc.cust_id = :cust_cd AND b.group_cd = :group_cd) AS VARCHAR) AS station_count;
