-- Marks every teacher's answer on one child's board threads read.
UPDATE nt_qna_msg SET read_yn = 'Y'
WHERE admin_id <> '' AND b_idx IN (SELECT b_idx FROM nt_qna WHERE group_cd = :group_cd AND cust_cd = :cust_cd);
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd) THEN '1' ELSE '0' END AS retVal;
