-- The files of a notice; DOMAIN is the school's file store and "/", the names are paths under it
-- (the talk's edit screen adds a name encoded whole, its slashes too).
--@out
SELECT 'jpg,jpeg,png,bmp,gif' AS img_ext;
SELECT CAST(f.att_idx AS VARCHAR) AS "ATT_IDX", s.file_domain || '/' AS "DOMAIN", LTRIM(f.physical_name, '/') AS "ATT_PHYSICAL_NAME",
       LTRIM(f.logical_name, '/') AS "ATT_LOGICAL_NAME", f.ext AS "ATT_EXTENSION", f.att_size AS "ATT_SIZE", 'N' AS "SERVER_FLAG",
       f.width AS "ATT_WIDTH", f.height AS "ATT_HEIGHT"
FROM nt_alarm_file f
JOIN nt_alarm a ON a.board_idx = f.board_idx
JOIN school s ON s.group_cd = a.group_cd
WHERE CAST(f.board_idx AS VARCHAR) = :bid AND a.group_cd = :group_cd AND a.del_yn = 'N'
ORDER BY f.att_idx;
