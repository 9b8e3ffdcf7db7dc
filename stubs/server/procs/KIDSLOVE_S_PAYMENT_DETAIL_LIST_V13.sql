-- One child's bills (as the list, with class, school phone and payment details) and the child's
-- automatic transfer and card states (CASE_1 none, CASE_2 in use, CASE_3 waiting). receipt_kids 1:
-- the school's cash receipts are asked for in the app.
SET @page = GREATEST(COALESCE(CAST(:pageNumber AS INT), 1), 1);
--@out
SELECT CAST((SELECT COUNT(*) FROM payment WHERE group_cd = :group_cd AND cust_cd = :cust_cd
                AND (:status = '100' OR status = :status)) AS VARCHAR) AS all_count,
       s.group_nm AS groupNm, c.cust_nm AS custNm,
       CASE COALESCE((SELECT state FROM fms_cust f WHERE f.group_cd = c.group_cd AND f.cust_cd = c.cust_id AND f.bank_account <> ''), '')
            WHEN '2' THEN 'CASE_2' WHEN '1' THEN 'CASE_3' ELSE 'CASE_1' END AS cms_check_status,
       CASE COALESCE((SELECT card_state FROM fms_cust f WHERE f.group_cd = c.group_cd AND f.cust_cd = c.cust_id AND f.card_num <> ''), '')
            WHEN '2' THEN 'CASE_2' WHEN '1' THEN 'CASE_3' ELSE 'CASE_1' END AS cms_card_check_status,
       COALESCE((SELECT pay_kind FROM fms_cust f WHERE f.group_cd = c.group_cd AND f.cust_cd = c.cust_id), '') AS cms_pay_kind,
       c.easy_pay_status
FROM cust c JOIN school s ON s.group_cd = c.group_cd
WHERE c.group_cd = :group_cd AND c.cust_id = :cust_cd;
SELECT CAST(p.idx AS VARCHAR) AS idx, p.group_cd, s.group_nm, p.cust_cd, c.cust_nm, p.basic_yn, p.basic,
       p.payment, p.pay_month, p.pay_day, p.status, COALESCE(pt.part_nm, '') AS part_nm, s.tel,
       p.pay_month || '-' || p.pay_day AS pay_day_cal, p.payway, p.pay_status,
       CASE p.receipt_status WHEN 'Y' THEN '발급완료' ELSE '' END AS receipt_status_msg, p.receipt_status,
       'Y' AS group_receipt_status, p.receipt_cd, p.payway_cd, '1' AS receipt_kids, p.req_status,
       p.pay_date, p.section, p.pay_mode
FROM payment p JOIN cust c ON c.cust_id = p.cust_cd JOIN school s ON s.group_cd = p.group_cd
LEFT JOIN part pt ON pt.part_cd = c.part_cd
WHERE p.group_cd = :group_cd AND p.cust_cd = :cust_cd AND (:status = '100' OR p.status = :status)
ORDER BY p.pay_month DESC, p.idx DESC
LIMIT 20 OFFSET (@page - 1) * 20;
