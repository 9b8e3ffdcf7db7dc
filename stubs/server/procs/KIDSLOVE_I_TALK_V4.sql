-- A parent's new talk (photos come later through the upload service). 1 when written, 0 for an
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
