-- The photos of the save screen's tab (flag): album every photo of the school's albums, alarm the
-- images of the notices to the child (cust_cd), talk those of the school's talks; newest first, one
-- page at a time; fileType is the extension the save service adds to filePath; saveCount is the
-- save limit. A notice's or talk's image is served at its logical_name + "." + ext, as its files are.
SELECT x.a_idx, x.b_title, FORMATDATETIME(x.reg_at, 'yyyy-MM-dd HH:mm') AS reg_date, x.file_path AS "filePath",
       x.file_type AS "fileType", x.storage_version AS "storageVersion"
FROM (SELECT 'album' AS flag, p.a_idx, a.b_title, a.reg_at, p.photo_file_r AS file_path, p.a_extension AS file_type, p.storage_version
      FROM album_photo p JOIN album a ON a.b_idx = p.b_idx
      WHERE a.group_cd = :groupCD
      UNION ALL
      SELECT CASE WHEN n.section = 'TALK' THEN 'talk' ELSE 'alarm' END, f.att_idx, COALESCE(NULLIF(n.title, ''), n.content),
             n.reg_date, f.logical_name, f.ext, '2.0'
      FROM nt_alarm_file f JOIN nt_alarm n ON n.board_idx = f.board_idx
      WHERE n.group_cd = :groupCD AND n.del_yn = 'N' AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'bmp', 'gif')
        AND (n.section = 'TALK' OR (n.cust_cd = :cust_cd AND n.section IN ('NOT', 'KNC', 'MSG', 'LNC', 'NTC')))) x
WHERE x.flag = :flag
ORDER BY x.reg_at DESC, x.a_idx
LIMIT CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT)
OFFSET (CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT) - 1) * CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT);
--@out
SELECT '100' AS saveCount, CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT) + 1 AS sendPageNum,
       GREATEST(0, COUNT(*) - CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT) * CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT)) AS nextItemCount
FROM (SELECT 'album' AS flag FROM album_photo p JOIN album a ON a.b_idx = p.b_idx WHERE a.group_cd = :groupCD
      UNION ALL
      SELECT CASE WHEN n.section = 'TALK' THEN 'talk' ELSE 'alarm' END
      FROM nt_alarm_file f JOIN nt_alarm n ON n.board_idx = f.board_idx
      WHERE n.group_cd = :groupCD AND n.del_yn = 'N' AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'bmp', 'gif')
        AND (n.section = 'TALK' OR (n.cust_cd = :cust_cd AND n.section IN ('NOT', 'KNC', 'MSG', 'LNC', 'NTC')))) x
WHERE x.flag = :flag;
