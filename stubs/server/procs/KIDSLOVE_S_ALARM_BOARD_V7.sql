-- One notice (or notice-book entry) with its writer; reading it counts a visit.
-- A notice-book entry (PRM) gives its receiving teachers "T1|T2|" as SECTION_MSG, the choice its edit starts from,
-- and their names as ADMIN_NAME.
UPDATE nt_alarm SET visit_count = visit_count + 1
WHERE CAST(board_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND del_yn = 'N';
--@out
SELECT COALESCE((SELECT reply_yn FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :bid AND del_yn = 'N'), 'N') AS reply_yn;
SELECT CAST(a.board_idx AS VARCHAR) AS "BOARD_IDX", a.writer_name AS "B_WRITER_NAME", a.title AS "B_TITLE",
       a.content AS "B_CONTENT", a.report_memo, FORMATDATETIME(a.reg_date, 'yyyy-MM-dd HH:mm:ss') AS "B_WRITEDAY",
       CAST(a.visit_count AS VARCHAR) AS "B_VISIT_COUNT", CAST(a.cat_idx AS VARCHAR) AS "CAT_IDX",
       a.writer_id AS "B_WRITER_ID", a.section AS "SECTION", CAST(a.board_idx AS VARCHAR) AS "SECTION_IDX",
       CASE WHEN a.section = 'PRM' THEN a.admin_arr ELSE a.title END AS "SECTION_MSG", CASE WHEN a.section = 'PRM' THEN COALESCE((SELECT LISTAGG(r.admin_nm, ', ') WITHIN GROUP (ORDER BY r.admin_nm) FROM teacher r
            WHERE '|' || a.admin_arr LIKE '%|' || r.admin_id || '|%'), '') ELSE COALESCE(t.admin_nm, '') END AS "ADMIN_NAME", '0' AS "CUST_BADGE_COUNT", '' AS "MSG_IDX",
       '' AS lat, '' AS lon, '' AS location, COALESCE(p.part_nm, '') AS cm_code_name,
       COALESCE(e.emoticon, '0') AS emoticon, s.group_nm, c.cust_nm, a.html_tag,
       CASE WHEN t.admin_id IS NULL THEN 'P' ELSE 'A' END AS sector,
       CASE WHEN t.admin_id IS NULL THEN '학부모' ELSE '선생님' END AS sector_nm
FROM nt_alarm a
JOIN cust c ON c.cust_id = a.cust_cd
JOIN school s ON s.group_cd = a.group_cd
LEFT JOIN part p ON p.part_cd = c.part_cd
LEFT JOIN teacher t ON t.admin_id = a.writer_id
LEFT JOIN nt_emoticon e ON e.cust_cd = a.cust_cd AND e.section = a.section AND e.section_idx = CAST(a.board_idx AS VARCHAR)
WHERE CAST(a.board_idx AS VARCHAR) = :bid AND a.group_cd = :group_cd AND a.cust_cd = :cust_cd AND a.del_yn = 'N';
