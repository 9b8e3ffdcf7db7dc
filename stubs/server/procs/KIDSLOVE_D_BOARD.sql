-- Deletes the parent's own board thread. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_qna WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND cust_cd = :cust_cd AND del_yn = 'N')
            THEN '1' ELSE '0' END AS retVal;
UPDATE nt_qna SET del_yn = 'Y' WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND cust_cd = :cust_cd;
