-- The newest measurement of each child of the comma list cust_cd_arr_ori ("C0001,C0002"); a child
-- never measured gives a row with empty values (the app shows "no measurement").
SELECT c.group_cd, c.cust_id AS cust_cd,
       COALESCE(p.auth_key, '') AS auth_key, COALESCE(p.reg_year, '') AS reg_year,
       COALESCE(p.year_cd, '') AS year_cd, COALESCE(p.measure_date, '') AS measure_date,
       COALESCE(p.height, '') AS height, COALESCE(p.weight, '') AS weight, COALESCE(p.bmi, '') AS bmi,
       COALESCE(p.bmi_level, '') AS bmi_level, COALESCE(p.fat_type, '') AS fat_type,
       COALESCE(p.total_score, '') AS total_score
FROM cust c
LEFT JOIN paps_result p ON p.cust_id = c.cust_id
     AND p.measure_date = (SELECT MAX(measure_date) FROM paps_result x WHERE x.cust_id = c.cust_id)
WHERE LOCATE(',' || c.cust_id || ',', ',' || :cust_cd_arr_ori || ',') > 0
ORDER BY c.cust_id;
