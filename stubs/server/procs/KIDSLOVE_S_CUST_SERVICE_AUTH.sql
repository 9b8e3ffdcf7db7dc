-- Unpaid service charges of the phone's children, the selected child (reg_user) first.
SELECT CAST(sc.idx AS VARCHAR) AS idx, c.group_cd, s.group_nm, c.cust_id AS cust_cd, c.cust_nm,
       CAST(sc.month_pay AS VARCHAR) AS month_pay, CAST(sc.payment AS VARCHAR) AS payment, sc.edate
  FROM service_charge sc
  JOIN cust c ON c.cust_id = sc.cust_id
  JOIN school s ON s.group_cd = c.group_cd
 WHERE c.phoneno = :phone_no AND sc.paid_yn = 'N'
 ORDER BY CASE WHEN c.cust_id = :reg_user THEN 0 ELSE 1 END, sc.idx;
