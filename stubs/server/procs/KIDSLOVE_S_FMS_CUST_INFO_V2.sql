-- The child's automatic transfer account: one row for the child, its account fields empty while
-- none is registered; noti_status CASE_1 none, CASE_5 waiting for the bank, CASE_4 in use.
SELECT CASE f.state WHEN '2' THEN 'CASE_4' WHEN '1' THEN 'CASE_5' ELSE 'CASE_1' END AS noti_status, s.group_nm, s.tel, c.cust_id, c.cust_nm,
       CASE f.state WHEN '2' THEN '사용중' WHEN '1' THEN '신청중' ELSE '' END AS status_nm,
       c.payday, c.payment, COALESCE(f.process_date, '') AS process_date, COALESCE(f.bank_cd, '') AS bank_cd,
       COALESCE(b.cm_code_name, '') AS bank_nm, COALESCE(f.bank_account, '') AS bank_account,
       COALESCE(f.bank_birthday, '') AS bank_birthday, COALESCE(f.bank_owner, '') AS bank_owner,
       COALESCE(f.state, '') AS state, COALESCE(f.state, '') AS cms_status,
       '' AS agree_ref, '' AS agree_id, '' AS agree_status, '' AS agree_phone, '' AS rlt_cd, '' AS rlt_msg,
       CASE WHEN f.cust_cd IS NULL THEN '0' ELSE '1' END AS cms_cnt, 'Y' AS group_status, '' AS cms_id, '' AS cms_key,
       'N' AS receipt_status, '' AS receipt_num
FROM cust c JOIN school s ON s.group_cd = c.group_cd
LEFT JOIN fms_cust f ON f.group_cd = c.group_cd AND f.cust_cd = c.cust_id AND f.bank_account <> ''
LEFT JOIN fms_bank b ON b.cm_code = f.bank_cd
WHERE c.group_cd = :group_cd AND c.cust_id = :cust_cd;
