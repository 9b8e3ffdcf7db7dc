-- A parent's notice-book entry (section PRM) to the chosen teachers, with the photos the upload
-- service stored. 1 when written.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd AND phoneno = :phone_num)
             AND TRIM(COALESCE(:content, '')) <> '' AND COALESCE(:admin_arr, '') <> ''
            THEN '1' ELSE '0' END AS retVal;
SET @bid = (SELECT board_idx FROM FINAL TABLE (
    INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, admin_arr)
    SELECT group_cd, cust_id, 'PRM', COALESCE(NULLIF(:title, ''), '알림장'), :content, cust_id, COALESCE(NULLIF(:cust_nm, ''), cust_nm), :admin_arr
    FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd AND phoneno = :phone_num
      AND TRIM(COALESCE(:content, '')) <> '' AND COALESCE(:admin_arr, '') <> ''));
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
