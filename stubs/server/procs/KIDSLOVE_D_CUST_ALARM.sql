-- Deletes the parent's own notice-book entry b_idx. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND cust_cd = :cust_id AND writer_id = :cust_id
                         AND group_cd = :group_cd AND del_yn = 'N') THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm SET del_yn = 'Y'
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND cust_cd = :cust_id AND writer_id = :cust_id AND group_cd = :group_cd;
