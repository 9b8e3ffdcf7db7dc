-- This month's fee (pay_day: the day of the month) of the phone's children that pay by easy pay: status 0 on the pay day, 2 after it.
--@out
SELECT COUNT(*) AS all_count FROM cust c
WHERE c.phoneno = :phoneno AND c.easy_pay_status = 'Y' AND c.payday <> ''
  AND (COALESCE(:group_cd, '') = '' OR c.group_cd = :group_cd) AND (COALESCE(:cust_cd, '') = '' OR c.cust_id = :cust_cd);
SELECT c.cust_id AS idx, c.group_cd, s.group_nm, c.cust_id AS cust_cd, c.cust_nm, 'Y' AS basic_yn, c.payment AS basic,
       c.payment, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM') AS pay_month,
       CAST(CAST(c.payday AS INT) AS VARCHAR) AS pay_day,
       CASE WHEN DAY_OF_MONTH(CURRENT_DATE) > CAST(c.payday AS INT) THEN '2' ELSE '0' END AS status,
       c.easy_pay_status
FROM cust c JOIN school s ON s.group_cd = c.group_cd
WHERE c.phoneno = :phoneno AND c.easy_pay_status = 'Y' AND c.payday <> ''
  AND (COALESCE(:group_cd, '') = '' OR c.group_cd = :group_cd) AND (COALESCE(:cust_cd, '') = '' OR c.cust_id = :cust_cd);
