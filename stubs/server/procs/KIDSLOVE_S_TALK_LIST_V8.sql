-- The class talks of a school between sdate and edate (yyyy-MM-dd; empty: no bound), newest first, 20 a page
-- (pageNumber from 1); allCount counts them all. The settings after it are the school's upload
-- options. A talk's emoticon is the child's own one.
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS allCount, 'U' AS use_level, '' AS albumDomain,
       '1024' AS photo_max_size, '80' AS photo_quality, '20' AS img_max, '' AS ucloud_token_url
  FROM nt_alarm
 WHERE group_cd = :group_cd AND section = 'TALK' AND del_yn = 'N'
   AND FORMATDATETIME(reg_date, 'yyyy-MM-dd') BETWEEN COALESCE(NULLIF(:sdate, ''), '0000-00-00') AND COALESCE(NULLIF(:edate, ''), '9999-99-99');
SELECT a.section AS "SECTION", CAST(a.board_idx AS VARCHAR) AS "BOARD_IDX", a.title AS "TITLE",
       a.content AS "B_CONTENT", FORMATDATETIME(a.reg_date, 'yyyy-MM-dd HH:mm:ss') AS "B_WRITEDAY",
       a.writer_id AS "B_WRITER_ID", a.writer_name AS "WRITER_NM",
       CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx
             AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'bmp', 'gif')) AS VARCHAR) AS "IMAGE_CNT",
       CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx) AS VARCHAR) AS "FILE_CNT",
       COALESCE((SELECT e.emoticon FROM nt_emoticon e WHERE e.cust_cd = :cust_cd AND e.section = a.section
                 AND e.section_idx = CAST(a.board_idx AS VARCHAR)), '') AS "emoticon",
       CAST(a.cat_idx AS VARCHAR) AS "CAT_IDX",
       CAST((SELECT COUNT(*) FROM nt_alarm_reply r WHERE r.board_idx = a.board_idx AND r.del_yn = 'N') AS VARCHAR) AS "rpl_cnt"
  FROM nt_alarm a
 WHERE a.group_cd = :group_cd AND a.section = 'TALK' AND a.del_yn = 'N'
   AND FORMATDATETIME(a.reg_date, 'yyyy-MM-dd') BETWEEN COALESCE(NULLIF(:sdate, ''), '0000-00-00') AND COALESCE(NULLIF(:edate, ''), '9999-99-99')
 ORDER BY a.board_idx DESC
 LIMIT 20 OFFSET (COALESCE(CAST(NULLIF(:pageNumber, '') AS INT), 1) - 1) * 20;
