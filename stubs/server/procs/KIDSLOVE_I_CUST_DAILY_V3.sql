-- Records (or replaces) a child's day for the date. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_id AND group_cd = :group_cd) AND COALESCE(:check_date, '') <> ''
            THEN '1' ELSE '0' END AS retVal;
DELETE FROM nt_cust_daily WHERE group_cd = :group_cd AND cust_id = :cust_id AND section = :section AND check_date = :check_date;
INSERT INTO nt_cust_daily (group_cd, cust_id, section, check_date, data, start_sleep, end_sleep, memo, reg_user)
SELECT group_cd, cust_id, COALESCE(NULLIF(:section, ''), 'C'), :check_date, COALESCE(:data, ''), COALESCE(:start_sleep, ''),
       COALESCE(:end_sleep, ''), COALESCE(:memo, ''), COALESCE(:reg_user, '')
FROM cust WHERE cust_id = :cust_id AND group_cd = :group_cd AND COALESCE(:check_date, '') <> '';
