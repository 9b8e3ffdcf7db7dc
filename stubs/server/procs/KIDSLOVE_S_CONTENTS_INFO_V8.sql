-- The news list of a child, newest first, 20 a page: the notices sent to the child (NOT, KNC, MSG,
-- LNC, NTC; PRM the parent's notice-book entries, to the teacher named in section_var4) and the attendance of each day (ATT, section_int the attend code, section_var1 the
-- time). Between sdate and edate when given; selectFlag other than "total" keeps the sections it lists ("KNC,NTC,").
-- The parent's emoticon on each row comes from nt_emoticon ("0" when none).
--@out
SELECT s.file_domain AS albumdomain,
       CAST((SELECT COUNT(*) FROM nt_alarm a WHERE a.cust_cd = c.cust_id AND a.del_yn = 'N' AND a.section IN ('NOT', 'KNC', 'MSG', 'LNC', 'NTC')
                 AND (COALESCE(:sdate, '') = '' OR FORMATDATETIME(a.reg_date, 'yyyy-MM-dd') BETWEEN :sdate AND :edate))
          + (SELECT COUNT(*) FROM attend t WHERE t.cust_id = c.cust_id
                 AND (COALESCE(:sdate, '') = '' OR t.atd_date BETWEEN :sdate AND :edate)) AS VARCHAR) AS total_count,
       CAST((SELECT COUNT(*) FROM nt_alarm a WHERE a.cust_cd = c.cust_id AND a.del_yn = 'N' AND a.section IN ('NOT', 'KNC', 'MSG', 'LNC', 'NTC'))
          + (SELECT COUNT(*) FROM attend t WHERE t.cust_id = c.cust_id) AS VARCHAR) AS allcount,
       COALESCE((SELECT LISTAGG(d, '|') WITHIN GROUP (ORDER BY d) FROM (
                   SELECT FORMATDATETIME(a.reg_date, 'yyyy-MM-dd') AS d FROM nt_alarm a WHERE a.cust_cd = :cust_cd AND a.del_yn = 'N'
                   UNION SELECT t.atd_date FROM attend t WHERE t.cust_id = :cust_cd) x), '') AS cal_date
  FROM cust c JOIN school s ON s.group_cd = c.group_cd
 WHERE c.cust_id = :cust_cd;

SELECT * FROM (
    SELECT c.group_cd, c.cust_id AS cust_cd, s.group_nm, c.cust_nm, c.birthday, c.photo_file AS cust_photo_file,
           '' AS photo_file, COALESCE(p.part_nm, '') AS part_nm, a.section, CAST(a.board_idx AS VARCHAR) AS section_idx,
           CAST((SELECT COUNT(*) FROM nt_alarm_reply r WHERE r.board_idx = a.board_idx AND r.del_yn = 'N') AS VARCHAR) AS section_int,
           'N' AS section_var1, a.title AS section_var2, CASE WHEN a.section = 'PRM' THEN a.content ELSE a.title END AS section_var3,
           CASE WHEN a.section = 'PRM' THEN COALESCE((SELECT MIN(t.admin_nm) FROM teacher t WHERE a.admin_arr LIKE t.admin_id || '|%'), '')
                ELSE a.writer_name END AS section_var4,
           FORMATDATETIME(a.reg_date, 'yyyy-MM-dd HH:mm:ss') AS reg_date,
           CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'gif')) AS VARCHAR) AS image_cnt,
           CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx AND LOWER(f.ext) NOT IN ('jpg', 'jpeg', 'png', 'gif', 'mp4')) AS VARCHAR) AS file_cnt,
           COALESCE(e.emoticon, '0') AS emoticon,
           CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx AND LOWER(f.ext) = 'mp4') AS VARCHAR) AS video_cnt,
           a.reply_yn AS reply_allow, a.reg_date AS sort_date
      FROM nt_alarm a
      JOIN cust c ON c.cust_id = a.cust_cd
      JOIN school s ON s.group_cd = c.group_cd
      LEFT JOIN part p ON p.part_cd = c.part_cd
      LEFT JOIN nt_emoticon e ON e.cust_cd = a.cust_cd AND e.section = a.section AND e.section_idx = CAST(a.board_idx AS VARCHAR)
     WHERE a.cust_cd = :cust_cd AND a.del_yn = 'N' AND a.section IN ('NOT', 'KNC', 'MSG', 'LNC', 'NTC', 'PRM')
    UNION ALL
    SELECT c.group_cd, c.cust_id, s.group_nm, c.cust_nm, c.birthday, c.photo_file, '', COALESCE(p.part_nm, ''),
           'ATT', 'ATT' || REPLACE(t.atd_date, '-', ''), t.attend, t.atd_time,
           '', CASE WHEN t.attend = '2' THEN COALESCE(r.cm_code_name, '') ELSE '' END, '',
           t.atd_date || ' ' || CASE WHEN t.atd_time = '' THEN '00:00' ELSE t.atd_time END || ':00',
           '0', '0', COALESCE(e.emoticon, '0'), '0', 'N',
           CAST(t.atd_date || ' ' || CASE WHEN t.atd_time = '' THEN '00:00' ELSE t.atd_time END || ':00' AS TIMESTAMP)
      FROM attend t
      JOIN cust c ON c.cust_id = t.cust_id
      JOIN school s ON s.group_cd = c.group_cd
      LEFT JOIN part p ON p.part_cd = c.part_cd
      LEFT JOIN attend_reason r ON r.cm_code_type = 'ASR' AND r.cm_code = t.reason
      LEFT JOIN nt_emoticon e ON e.cust_cd = t.cust_id AND e.section = 'ATT' AND e.section_idx = 'ATT' || REPLACE(t.atd_date, '-', '')
     WHERE t.cust_id = :cust_cd
) x
 WHERE (COALESCE(:sdate, '') = '' OR LEFT(x.reg_date, 10) BETWEEN :sdate AND :edate)
   AND (COALESCE(:selectFlag, 'total') IN ('', 'total') OR ',' || :selectFlag || ',' LIKE '%,' || x.section || ',%')
 ORDER BY x.sort_date DESC
 OFFSET (GREATEST(CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT), 1) - 1) * 20 ROWS FETCH NEXT 20 ROWS ONLY;
