-- Edits the parent's own notice-book entry b_idx. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND cust_cd = :cust_cd AND writer_id = :cust_cd
                         AND group_cd = :group_cd AND del_yn = 'N') AND TRIM(COALESCE(:content, '')) <> ''
            THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm SET content = :content, admin_arr = COALESCE(NULLIF(:admin_arr, ''), admin_arr)
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND cust_cd = :cust_cd AND writer_id = :cust_cd AND group_cd = :group_cd
  AND del_yn = 'N' AND TRIM(COALESCE(:content, '')) <> '';
