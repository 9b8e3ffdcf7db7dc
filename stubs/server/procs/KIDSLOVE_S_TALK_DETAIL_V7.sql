-- A talk with its counts and place; reply_yn says whether replies can be written.
--@out
SELECT COALESCE((SELECT reply_yn FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :bidx AND group_cd = :group_cd
                 AND section = 'TALK' AND del_yn = 'N'), 'Y') AS reply_yn;
SELECT a.section AS "SECTION", CAST(a.board_idx AS VARCHAR) AS "BOARD_IDX", a.title AS "TITLE",
       a.content AS "B_CONTENT", FORMATDATETIME(a.reg_date, 'yyyy-MM-dd HH:mm:ss') AS "B_WRITEDAY",
       a.writer_id AS "B_WRITER_ID",
       CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx
             AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'bmp', 'gif')) AS VARCHAR) AS "IMAGE_CNT",
       CAST((SELECT COUNT(*) FROM nt_alarm_file f WHERE f.board_idx = a.board_idx) AS VARCHAR) AS "FILE_CNT",
       '' AS "REQ_USER", '0' AS "REQ_CNT", CAST(a.cat_idx AS VARCHAR) AS "CAT_IDX",
       COALESCE(l.loc_lat, '') AS "LOC_LATITUDE", COALESCE(l.loc_lon, '') AS "LOC_LONGITUDE",
       COALESCE(l.location, '') AS "LOC_LOCATION",
       CASE WHEN t.admin_id IS NOT NULL THEN 'A' ELSE '' END AS "SECTOR",
       CASE WHEN t.admin_id IS NOT NULL THEN '선생님' ELSE '' END AS "SECTOR_NM"
FROM nt_alarm a
LEFT JOIN tk_talk_location l ON l.board_idx = a.board_idx
LEFT JOIN teacher t ON t.admin_id = a.writer_id
WHERE CAST(a.board_idx AS VARCHAR) = :bidx AND a.group_cd = :group_cd AND a.section = 'TALK' AND a.del_yn = 'N';
