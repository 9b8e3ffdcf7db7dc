-- The replies of a notice, each answer under the reply it answers. A private reply (public_type 0)
-- is shown to its writer and the teachers only.
SELECT CAST(r.reply_idx AS VARCHAR) AS "REPLY_IDX", r.depth AS "R_DEPTH", r.writer_id AS "R_WRITER_ID",
       r.comment AS "R_COMMENT", FORMATDATETIME(r.reg_date, 'yyyy-MM-dd HH:mm:ss') AS "R_WRITEDAY",
       r.cust_nm, COALESCE(c.photo_file, '') AS cust_photo_file, '' AS c_photo_file,
       COALESCE(t.photo_file, '') AS a_photo_file, r.admin_yn, COALESCE(t.admin_nm, '') AS admin_nm,
       COALESCE(p.part_nm, '') AS cm_code_name, COALESCE(FORMATDATETIME(r.mod_date, 'yyyy-MM-dd HH:mm:ss'), '') AS mod_date,
       r.del_yn AS "R_DELETE_FLAG", CAST(r.report_count AS VARCHAR) AS "R_REPORT_COUNT",
       CASE WHEN r.admin_yn = 'Y' THEN 'A' ELSE 'P' END AS sector,
       CASE WHEN r.admin_yn = 'Y' THEN '선생님' ELSE '학부모' END AS sector_nm,
       COALESCE(p.part_nm, '') AS part_nm, r.public_type
FROM nt_alarm_reply r
LEFT JOIN cust c ON c.cust_id = r.writer_id
LEFT JOIN teacher t ON t.admin_id = r.writer_id
LEFT JOIN part p ON p.part_cd = COALESCE(c.part_cd, t.part_cd)
WHERE CAST(r.board_idx AS VARCHAR) = :bid AND r.group_cd = :group_cd
  AND (r.public_type <> '0' OR r.writer_id = :cust_cd OR r.admin_yn = 'Y')
ORDER BY COALESCE(r.root_idx, r.reply_idx), r.depth, r.reply_idx;
