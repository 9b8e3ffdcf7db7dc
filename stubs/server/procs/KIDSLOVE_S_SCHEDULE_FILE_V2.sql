-- The files of a schedule; DOMAIN is the school's file store (server_flag W: a path on it).
--@out
SELECT 'jpg,jpeg,png,bmp,gif' AS img_ext;
SELECT CAST(f.idx AS VARCHAR) AS idx, sc.file_domain AS "DOMAIN", f.physical_name AS att_physical_name,
       f.logical_name AS att_logical_name, f.ext AS att_extension, f.att_size, 'W' AS server_flag,
       f.width AS att_width, f.height AS att_height
FROM tk_schedule_file f
JOIN tk_schedule s ON s.idx = f.sch_idx
JOIN school sc ON sc.group_cd = s.group_cd
WHERE CAST(f.sch_idx AS VARCHAR) = :bid AND s.group_cd = :group_cd
ORDER BY f.idx;
