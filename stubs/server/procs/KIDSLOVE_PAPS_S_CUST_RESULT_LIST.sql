-- A child's measurements, newest first, ten a page (page 1 the newest), reg_seq the measurement's
-- number; a child never measured gives one row with empty values (the app shows "no measurement").
SELECT c.group_cd, c.cust_id AS cust_cd, COALESCE(p.auth_key, '') AS auth_key,
       COALESCE(CAST(p.seq AS VARCHAR), '') AS reg_seq, COALESCE(p.reg_year, '') AS reg_year,
       COALESCE(p.measure_date, '') AS measure_date, COALESCE(p.height, '') AS height,
       COALESCE(p.weight, '') AS weight, COALESCE(p.total_score, '') AS total_score
FROM cust c
LEFT JOIN (SELECT x.*, ROW_NUMBER() OVER (PARTITION BY x.cust_id ORDER BY x.measure_date) AS seq FROM paps_result x) p
       ON p.cust_id = c.cust_id
WHERE c.cust_id = :cust_cd
ORDER BY p.measure_date DESC
LIMIT 10 OFFSET (CAST(:page AS INT) - 1) * 10;
