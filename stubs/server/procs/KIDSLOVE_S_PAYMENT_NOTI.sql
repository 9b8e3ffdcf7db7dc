-- The payment messages behind a payment notice.
SELECT CAST(idx AS VARCHAR) AS idx, pay_idx, section, msg, FORMATDATETIME(mod_date, 'yyyy-MM-dd HH:mm:ss') AS mod_date
FROM nt_payment_noti
WHERE group_cd = :group_cd AND cust_cd = :cust_cd AND section = :section AND section_idx = :section_idx
ORDER BY idx;
