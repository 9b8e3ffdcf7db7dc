-- Every photo of the school's albums for the save screen, newest album first, one page at a time;
-- fileType is the extension the save service adds to filePath; saveCount is the save limit.
SELECT p.a_idx, a.b_title, FORMATDATETIME(a.reg_at, 'yyyy-MM-dd HH:mm') AS reg_date, p.photo_file_r AS "filePath",
       p.a_extension AS "fileType", p.storage_version AS "storageVersion"
FROM album_photo p JOIN album a ON a.b_idx = p.b_idx
WHERE a.group_cd = :groupCD
ORDER BY a.reg_at DESC, p.a_idx
LIMIT CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT)
OFFSET (CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT) - 1) * CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT);
--@out
SELECT '100' AS saveCount, :pageNumber AS sendPageNum,
       GREATEST(0, COUNT(*) - CAST(COALESCE(NULLIF(:pageNumber, ''), '1') AS INT) * CAST(COALESCE(NULLIF(:rowsPerPage, ''), '100') AS INT)) AS nextItemCount
FROM album_photo p JOIN album a ON a.b_idx = p.b_idx WHERE a.group_cd = :groupCD;
