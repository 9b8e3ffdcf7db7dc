-- An after-class child's attendance (entry and exit) in the month of :date, as KIDSLOVE_S_ATTEND_V6.
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS total_count
  FROM attend WHERE cust_id = :cust_cd AND LEFT(atd_date, 7) = LEFT(:date, 7);

SELECT a.atd_date, a.atd_time, a.attend, 'ATT2' AS flag,
       '' AS holiday_title, COALESCE(r.cm_code_name, a.msg) AS msg, s.group_nm, c.cust_nm,
       COALESCE(p.part_nm, '') AS class_nm
  FROM attend a
  JOIN cust c ON c.cust_id = a.cust_id
  JOIN school s ON s.group_cd = c.group_cd
  LEFT JOIN part p ON p.part_cd = c.part_cd
  LEFT JOIN attend_reason r ON r.cm_code_type = 'ASR' AND r.cm_code = a.reason AND a.attend = '2'
 WHERE a.cust_id = :cust_cd AND c.group_cd = :group_cd AND LEFT(a.atd_date, 7) = LEFT(:date, 7)
 ORDER BY a.atd_date;
