-- A parent's notice-book entry (section PRM) to the chosen teachers. 1 when written.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd AND phoneno = :phone_num)
             AND TRIM(COALESCE(:content, '')) <> '' AND COALESCE(:admin_arr, '') <> ''
            THEN '1' ELSE '0' END AS retVal;
INSERT INTO nt_alarm (group_cd, cust_cd, section, title, content, writer_id, writer_name, admin_arr)
SELECT group_cd, cust_id, 'PRM', COALESCE(NULLIF(:title, ''), '알림장'), :content, cust_id, COALESCE(NULLIF(:cust_nm, ''), cust_nm), :admin_arr
FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd AND phoneno = :phone_num
  AND TRIM(COALESCE(:content, '')) <> '' AND COALESCE(:admin_arr, '') <> '';
