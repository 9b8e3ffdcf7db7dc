-- A child's day as the notice book recorded it: of check_date, else of notice b_idx's day, else of
-- today (data: health|feeling|fever|fever_temp|snack_a|lunch|snack_b|quantity).
SELECT d.check_date, REGEXP_SUBSTR(d.data, '[^|]+', 1, 1) AS health, REGEXP_SUBSTR(d.data, '[^|]+', 1, 2) AS feeling,
       REGEXP_SUBSTR(d.data, '[^|]+', 1, 3) AS fever, REGEXP_SUBSTR(d.data, '[^|]+', 1, 4) AS fever_temp,
       REGEXP_SUBSTR(d.data, '[^|]+', 1, 5) AS snack_a, REGEXP_SUBSTR(d.data, '[^|]+', 1, 6) AS lunch,
       REGEXP_SUBSTR(d.data, '[^|]+', 1, 7) AS snack_b, d.start_sleep, d.end_sleep,
       REGEXP_SUBSTR(d.data, '[^|]+', 1, 8) AS quantity, d.memo AS total_memo, 'Y' AS write_yn,
       d.group_cd, d.cust_id, d.section, d.reg_user, CAST(d.idx AS VARCHAR) AS idx,
       FORMATDATETIME(d.reg_date, 'yyyy-MM-dd HH:mm:ss') AS reg_date, c.cust_nm, '' AS b_idx,
       c.part_cd, COALESCE(p.part_nm, '') AS part_nm, c.sex,
       CASE WHEN c.birthday = '' THEN '' ELSE CAST(DATEDIFF(YEAR, CAST(c.birthday AS DATE), CURRENT_DATE) AS VARCHAR) END AS age
FROM nt_cust_daily d JOIN cust c ON c.cust_id = d.cust_id LEFT JOIN part p ON p.part_cd = c.part_cd
WHERE d.group_cd = :group_cd AND d.cust_id = :cust_id
  AND d.check_date = CASE WHEN COALESCE(:check_date, '') NOT IN ('', '0') THEN :check_date
                          ELSE COALESCE((SELECT FORMATDATETIME(a.reg_date, 'yyyy-MM-dd') FROM nt_alarm a WHERE CAST(a.board_idx AS VARCHAR) = :b_idx),
                                        FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd')) END
ORDER BY d.idx DESC FETCH FIRST 1 ROWS ONLY;
