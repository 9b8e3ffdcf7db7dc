-- The bills of every child of the phone, newest month first, 20 a page; status 100 is all, else
-- only that status (0 charged, 1 paid, 2 unpaid). all_count counts the matching bills.
SET @page = GREATEST(COALESCE(CAST(:pageNumber AS INT), 1), 1);
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS all_count
FROM payment p JOIN cust c ON c.cust_id = p.cust_cd
WHERE c.phoneno = :phoneno AND (:status = '100' OR p.status = :status);
SELECT CAST(p.idx AS VARCHAR) AS idx, p.group_cd, s.group_nm, p.cust_cd, c.cust_nm, p.basic_yn, p.basic,
       p.payment, p.pay_month, p.pay_day, p.status, p.pay_status,
       CASE p.receipt_status WHEN 'Y' THEN '발급완료' ELSE '' END AS receipt_status_msg, p.receipt_status,
       'Y' AS group_receipt_status, p.receipt_cd, p.payway_cd, p.req_status, c.easy_pay_status
FROM payment p JOIN cust c ON c.cust_id = p.cust_cd JOIN school s ON s.group_cd = p.group_cd
WHERE c.phoneno = :phoneno AND (:status = '100' OR p.status = :status)
ORDER BY p.pay_month DESC, p.idx DESC
LIMIT 20 OFFSET (@page - 1) * 20;
