-- The newest belt of each child of the "," lists group_cd_arr / cust_cd_arr (the child settings
-- screen sends one or more of a child's schools); a child without a belt gives an empty belt_nm.
SELECT c.group_cd, s.group_nm, c.cust_nm, c.cust_id,
       COALESCE(b.belt_cd, '') AS belt_cd, COALESCE(b.belt_nm, '') AS belt_nm,
       COALESCE(b.sector1, '') AS sector1, COALESCE(b.belt_date, '') AS belt_date,
       COALESCE(b.status, '') AS status
FROM cust c
JOIN school s ON s.group_cd = c.group_cd
LEFT JOIN belt b ON b.cust_id = c.cust_id
     AND b.seq = (SELECT MAX(seq) FROM belt x WHERE x.cust_id = c.cust_id)
WHERE LOCATE(',' || c.cust_id || ',', ',' || :cust_cd_arr || ',') > 0
  AND LOCATE(',' || c.group_cd || ',', ',' || :group_cd_arr || ',') > 0
ORDER BY c.cust_id;
