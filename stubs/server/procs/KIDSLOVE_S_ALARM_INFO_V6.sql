-- The alarm list of a phone's children (or of one child), newest first, 20 rows a page.
--@out
SELECT '' AS albumDomain, COUNT(*) AS total_count, COUNT(*) AS allCount, '' AS cal_date
FROM nt_alarm a JOIN cust c ON c.cust_id = a.cust_cd
WHERE a.del_yn = 'N' AND a.section <> 'PRM' AND c.phoneno = :phoneno
  AND (COALESCE(:group_cd, '') = '' OR a.group_cd = :group_cd)
  AND (COALESCE(:cust_cd, '') = '' OR a.cust_cd = :cust_cd);
SELECT a.group_cd, a.cust_cd, s.group_nm, c.cust_nm, c.birthday, c.photo_file AS cust_photo_file,
       COALESCE(t.photo_file, '') AS photo_file, COALESCE(p.part_nm, '') AS part_nm, a.section,
       CAST(a.board_idx AS VARCHAR) AS section_idx, CAST(a.cat_idx AS VARCHAR) AS section_int,
       a.title AS section_var1, a.content AS section_var2, a.writer_name AS section_var3,
       FORMATDATETIME(a.reg_date, 'yyyy-MM-dd') AS section_var4, '' AS section_var5,
       FORMATDATETIME(a.reg_date, 'yyyy-MM-dd HH:mm:ss') AS reg_date,
       (SELECT CAST(COUNT(*) AS VARCHAR) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx AND f.ext IN ('jpg', 'jpeg', 'png', 'gif', 'bmp')) AS image_cnt,
       (SELECT CAST(COUNT(*) AS VARCHAR) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx AND f.ext NOT IN ('jpg', 'jpeg', 'png', 'gif', 'bmp')) AS file_cnt,
       COALESCE(e.emoticon, '') AS emoticon
FROM nt_alarm a
JOIN cust c ON c.cust_id = a.cust_cd
JOIN school s ON s.group_cd = a.group_cd
LEFT JOIN part p ON p.part_cd = c.part_cd
LEFT JOIN teacher t ON t.admin_id = a.writer_id
LEFT JOIN nt_emoticon e ON e.cust_cd = a.cust_cd AND e.section = a.section AND e.section_idx = CAST(a.board_idx AS VARCHAR)
WHERE a.del_yn = 'N' AND a.section <> 'PRM' AND c.phoneno = :phoneno
  AND (COALESCE(:group_cd, '') = '' OR a.group_cd = :group_cd)
  AND (COALESCE(:cust_cd, '') = '' OR a.cust_cd = :cust_cd)
ORDER BY a.reg_date DESC, a.board_idx DESC
OFFSET (GREATEST(CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT), 1) - 1) * 20 ROWS FETCH NEXT 20 ROWS ONLY;
