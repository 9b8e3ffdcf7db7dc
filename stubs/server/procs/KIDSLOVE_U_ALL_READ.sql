-- Marks every teacher's answer on the board threads of the phone's children read.
UPDATE nt_qna_msg SET read_yn = 'Y'
WHERE admin_id <> '' AND b_idx IN (SELECT q.b_idx FROM nt_qna q JOIN cust c ON c.cust_id = q.cust_cd WHERE c.phoneno = :phoneno);
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retVal;
