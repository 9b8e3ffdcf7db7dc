-- A child's sex (the app's 1 boy, 2 girl, kept as M/F), birthday and profile photo (user_cd_arr / groupcd_arr name the child; an empty
-- photo_file keeps the photo, "delete" removes it).
UPDATE cust SET sex = CASE :sex WHEN '1' THEN 'M' WHEN '2' THEN 'F' ELSE sex END, birthday = :birthday,
       photo_file = CASE WHEN :photo_file = 'delete' THEN '' WHEN COALESCE(:photo_file, '') = '' THEN photo_file ELSE :photo_file END,
       mod_date = CURRENT_TIMESTAMP
WHERE LOCATE(',' || cust_id || ',', ',' || :user_cd_arr || ',') > 0
  AND LOCATE(',' || group_cd || ',', ',' || :groupcd_arr || ',') > 0;
--@out
SELECT '1' AS retVal;
