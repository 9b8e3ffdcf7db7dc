-- The child's automatic card payment: one row for the child, its card fields empty while none is
-- registered; noti_status CASE_1 none, CASE_5 waiting for the card company, CASE_4 in use.
SELECT CASE f.card_state WHEN '2' THEN 'CASE_4' WHEN '1' THEN 'CASE_5' ELSE 'CASE_1' END AS noti_status,
       s.group_nm, s.tel, c.cust_id, c.cust_nm,
       CASE f.card_state WHEN '2' THEN '사용중' WHEN '1' THEN '신청중' ELSE '' END AS status_nm,
       c.payday, c.payment, COALESCE(f.card_num, '') AS card_num, COALESCE(f.exp_year, '') AS exp_year,
       COALESCE(f.exp_month, '') AS exp_month, COALESCE(f.owner_nm, '') AS owner_nm,
       COALESCE(f.owner_birthday, '') AS owner_birthday, COALESCE(f.phone, '') AS phone, COALESCE(f.email, '') AS email,
       COALESCE(f.card_state, '') AS state, COALESCE(f.card_state, '') AS cms_status, '' AS rlt_cd, '' AS rlt_msg,
       CASE WHEN f.cust_cd IS NULL THEN '0' ELSE '1' END AS cms_cnt,
       'Y' AS group_status, '' AS cms_id, '' AS cms_key, 'N' AS receipt_status, '' AS receipt_num
FROM cust c JOIN school s ON s.group_cd = c.group_cd
LEFT JOIN fms_cust f ON f.group_cd = c.group_cd AND f.cust_cd = c.cust_id AND f.card_num <> ''
WHERE c.group_cd = :group_cd AND c.cust_id = :cust_cd;
