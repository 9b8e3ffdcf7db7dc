-- The child's automatic transfer account (no row: none registered).
SELECT 'Y' AS noti_status, s.group_nm, s.tel, c.cust_id, c.cust_nm,
       CASE f.state WHEN '2' THEN '사용중' WHEN '1' THEN '신청중' ELSE '' END AS status_nm,
       c.payday, c.payment, f.process_date, f.bank_cd, COALESCE(b.cm_code_name, '') AS bank_nm,
       f.bank_account, f.bank_birthday, f.bank_owner, f.state, f.state AS cms_status,
       '' AS agree_ref, '' AS agree_id, '' AS agree_status, '' AS agree_phone, '' AS rlt_cd, '' AS rlt_msg,
       '1' AS cms_cnt, 'Y' AS group_status, '' AS cms_id, '' AS cms_key, 'N' AS receipt_status, '' AS receipt_num
FROM fms_cust f JOIN cust c ON c.cust_id = f.cust_cd JOIN school s ON s.group_cd = f.group_cd
LEFT JOIN fms_bank b ON b.cm_code = f.bank_cd
WHERE f.group_cd = :group_cd AND f.cust_cd = :cust_cd AND f.bank_account <> '';
