-- The writer edits a talk: text, place (del_location Y removes it), removed photos
-- (del_photo_arr "12|15") and added ones. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND group_cd = :group_cd
                         AND writer_id = :user_cd AND section = 'TALK' AND del_yn = 'N')
             AND TRIM(COALESCE(:content, '')) <> '' THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm SET title = COALESCE(:title, title), content = :content
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND group_cd = :group_cd AND writer_id = :user_cd AND section = 'TALK'
  AND del_yn = 'N' AND TRIM(COALESCE(:content, '')) <> '';
DELETE FROM nt_alarm_file
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND TRIM(COALESCE(:content, '')) <> ''
  AND '|' || COALESCE(:del_photo_arr, '') || '|' LIKE '%|' || CAST(att_idx AS VARCHAR) || '|%'
  AND EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND writer_id = :user_cd);
DELETE FROM tk_talk_location
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND TRIM(COALESCE(:content, '')) <> ''
  AND (:del_location = 'Y' OR COALESCE(:location, '') <> '')
  AND EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND writer_id = :user_cd);
INSERT INTO tk_talk_location (board_idx, loc_lat, loc_lon, location)
SELECT board_idx, :loc_lat, :loc_lon, :location FROM nt_alarm
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND writer_id = :user_cd AND TRIM(COALESCE(:content, '')) <> ''
  AND COALESCE(:location, '') <> '' AND COALESCE(:del_location, '') <> 'Y';
-- The photos the upload service stored ('|' lists of paths, sizes, extensions, widths, heights).
INSERT INTO nt_alarm_file (board_idx, physical_name, logical_name, ext, att_size, width, height)
SELECT board_idx, REGEXP_SUBSTR(:photo_arr, '[^|]+', 1, CAST("X" AS INT)),
       REGEXP_REPLACE(REGEXP_SUBSTR(:photo_arr, '[^|]+', 1, CAST("X" AS INT)), '\.[^./]*$', ''),
       COALESCE(REGEXP_SUBSTR(:photo_ext_arr, '[^|]+', 1, CAST("X" AS INT)), ''),
       COALESCE(REGEXP_SUBSTR(:photo_size_arr, '[^|]+', 1, CAST("X" AS INT)), '0'),
       COALESCE(REGEXP_SUBSTR(:photo_width_arr, '[^|]+', 1, CAST("X" AS INT)), '0'),
       COALESCE(REGEXP_SUBSTR(:photo_height_arr, '[^|]+', 1, CAST("X" AS INT)), '0')
FROM nt_alarm, SYSTEM_RANGE(1, 50)
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND group_cd = :group_cd AND writer_id = :user_cd AND section = 'TALK'
  AND del_yn = 'N' AND TRIM(COALESCE(:content, '')) <> ''
  AND REGEXP_SUBSTR(COALESCE(:photo_arr, ''), '[^|]+', 1, CAST("X" AS INT)) IS NOT NULL;
