-- The board: the question threads of a phone's children (or of one child), the latest first, 20 a
-- page, each with its question and its latest message; visit_count 0 while a teacher's answer is unread.
--@out
SELECT COUNT(*) AS allCount FROM nt_qna q JOIN cust c ON c.cust_id = q.cust_cd
WHERE q.del_yn = 'N' AND c.phoneno = :phoneno
  AND (COALESCE(:group_cd, '') = '' OR q.group_cd = :group_cd) AND (COALESCE(:cust_cd, '') = '' OR q.cust_cd = :cust_cd);
SELECT q.group_cd, s.group_nm, CAST(q.c_idx AS VARCHAR) AS "CAT_IDX", CAST(q.b_idx AS VARCHAR) AS "BOARD_IDX",
       fm.writer_id AS "B_WRITER_ID", fm.writer_name AS "B_WRITER_NAME", fm.content AS "B_CONTENT",
       FORMATDATETIME(fm.reg_date, 'yyyy-MM-dd HH:mm:ss') AS "B_WRITEDAY", CASE fm.read_yn WHEN 'Y' THEN '1' ELSE '0' END AS "B_VISIT_COUNT",
       q.section AS "SECTION", q.section_idx AS "SECTION_IDX", q.section_msg AS "SECTION_MSG",
       COALESCE(CAST(lm.r_idx AS VARCHAR), '') AS "REPLY_IDX", COALESCE(lm.writer_id, '') AS "R_WRITER_ID",
       COALESCE(lm.writer_name, '') AS "R_WRITER_NAME", COALESCE(lm.content, '') AS "R_COMMENT",
       FORMATDATETIME(COALESCE(lm.reg_date, fm.reg_date), 'yyyy-MM-dd HH:mm:ss') AS "R_WRITEDAY",
       CASE COALESCE(lm.read_yn, 'Y') WHEN 'Y' THEN '1' ELSE '0' END AS "R_VISIT_COUNT",
       FORMATDATETIME(COALESCE(lm.reg_date, fm.reg_date), 'yyyy-MM-dd HH:mm:ss') AS order_date,
       fm.admin_id AS "B_ADMIN_ID", COALESCE(lm.admin_id, '') AS "R_ADMIN_ID",
       CASE WHEN EXISTS (SELECT 1 FROM nt_qna_msg u WHERE u.b_idx = q.b_idx AND u.admin_id <> '' AND u.read_yn = 'N') THEN '0' ELSE '1' END AS visit_count,
       COALESCE(lm.attach_file, '') AS "R_ATTACH_FILE",
       CAST(CASE WHEN fm.attach_file = '' THEN 0 ELSE LENGTH(fm.attach_file) - LENGTH(REPLACE(fm.attach_file, '|', '')) + 1 END AS VARCHAR) AS img_count,
       '학부모' AS "B_SECTOR_NM"
FROM nt_qna q
JOIN cust c ON c.cust_id = q.cust_cd
JOIN school s ON s.group_cd = q.group_cd
JOIN nt_qna_msg fm ON fm.r_idx = (SELECT MIN(m.r_idx) FROM nt_qna_msg m WHERE m.b_idx = q.b_idx)
LEFT JOIN nt_qna_msg lm ON lm.r_idx = (SELECT MAX(m.r_idx) FROM nt_qna_msg m WHERE m.b_idx = q.b_idx AND m.r_idx <> fm.r_idx)
WHERE q.del_yn = 'N' AND c.phoneno = :phoneno
  AND (COALESCE(:group_cd, '') = '' OR q.group_cd = :group_cd) AND (COALESCE(:cust_cd, '') = '' OR q.cust_cd = :cust_cd)
ORDER BY COALESCE(lm.reg_date, fm.reg_date) DESC, q.b_idx DESC
OFFSET (GREATEST(CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT), 1) - 1) * 20 ROWS FETCH NEXT 20 ROWS ONLY;
