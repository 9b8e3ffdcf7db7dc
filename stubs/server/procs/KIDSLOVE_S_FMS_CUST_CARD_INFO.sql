-- The child's automatic card payment (no row: none registered).
SELECT 'Y' AS noti_status, s.group_nm, s.tel, c.cust_id, c.cust_nm,
       CASE f.card_state WHEN '2' THEN '사용중' WHEN '1' THEN '신청중' ELSE '' END AS status_nm,
       c.payday, c.payment, f.card_num, f.exp_year, f.exp_month, f.owner_nm, f.owner_birthday, f.phone, f.email,
       f.card_state AS state, f.card_state AS cms_status, '' AS rlt_cd, '' AS rlt_msg, '1' AS cms_cnt,
       'Y' AS group_status, '' AS cms_id, '' AS cms_key, 'N' AS receipt_status, '' AS receipt_num
FROM fms_cust f JOIN cust c ON c.cust_id = f.cust_cd JOIN school s ON s.group_cd = f.group_cd
WHERE f.group_cd = :group_cd AND f.cust_cd = :cust_cd AND f.card_num <> '';
