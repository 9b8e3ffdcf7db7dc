-- A parent's new talk, with the photos the upload service stored. 1 when written, 0 for an
-- empty text.
--@out
SELECT CASE WHEN TRIM(COALESCE(:content, '')) <> '' THEN '1' ELSE '0' END AS retVal;
SET @bid = (SELECT board_idx FROM FINAL TABLE (
    INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, admin_arr)
    SELECT :group_cd, :user_cd, COALESCE(NULLIF(:section, ''), 'TALK'), COALESCE(:title, ''), :content, :user_cd,
           COALESCE(:writer_nm, ''), COALESCE(:cust_arr1, '')
    WHERE TRIM(COALESCE(:content, '')) <> ''));
INSERT INTO tk_talk_location (board_idx, loc_lat, loc_lon, location)
SELECT @bid, COALESCE(:loc_lat, ''), COALESCE(:loc_lon, ''), :location
WHERE @bid IS NOT NULL AND COALESCE(:location, '') <> '';
-- The photos the upload service stored ('|' lists of paths, sizes, extensions, widths, heights).
INSERT INTO nt_alarm_file (board_idx, physical_name, logical_name, ext, att_size, width, height)
SELECT @bid, REGEXP_SUBSTR(:photo_arr, '[^|]+', 1, CAST("X" AS INT)),
       REGEXP_REPLACE(REGEXP_SUBSTR(:photo_arr, '[^|]+', 1, CAST("X" AS INT)), '\.[^./]*$', ''),
       COALESCE(REGEXP_SUBSTR(:photo_ext_arr, '[^|]+', 1, CAST("X" AS INT)), ''),
       COALESCE(REGEXP_SUBSTR(:photo_size_arr, '[^|]+', 1, CAST("X" AS INT)), '0'),
       COALESCE(REGEXP_SUBSTR(:photo_width_arr, '[^|]+', 1, CAST("X" AS INT)), '0'),
       COALESCE(REGEXP_SUBSTR(:photo_height_arr, '[^|]+', 1, CAST("X" AS INT)), '0')
FROM SYSTEM_RANGE(1, 50)
WHERE @bid IS NOT NULL AND REGEXP_SUBSTR(COALESCE(:photo_arr, ''), '[^|]+', 1, CAST("X" AS INT)) IS NOT NULL;
