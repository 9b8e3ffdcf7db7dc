-- The parent's next message in a board thread. 1 when written.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_qna WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND cust_cd = :cust_cd AND del_yn = 'N')
             AND (TRIM(COALESCE(:content, '')) <> '' OR COALESCE(:photo_arr, '') <> '') THEN '1' ELSE '0' END AS retVal;
INSERT INTO nt_qna_msg (b_idx, writer_id, writer_name, content, attach_file)
SELECT b_idx, :cust_cd, COALESCE(:cust_nm, ''), COALESCE(:content, ''), COALESCE(:photo_arr, '')
FROM nt_qna WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND cust_cd = :cust_cd AND del_yn = 'N'
  AND (TRIM(COALESCE(:content, '')) <> '' OR COALESCE(:photo_arr, '') <> '');
