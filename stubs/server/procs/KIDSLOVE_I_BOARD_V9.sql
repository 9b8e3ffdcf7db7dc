-- A new board thread with the parent's first message; the outputs give it back (retVal 1).
INSERT INTO nt_qna (c_idx, group_cd, cust_cd, section, section_idx, section_msg)
SELECT 0, group_cd, cust_id, COALESCE(NULLIF(:section, ''), 'QST'), COALESCE(:section_idx, ''), COALESCE(:section_msg, '')
FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd
  AND (TRIM(COALESCE(:content, '')) <> '' OR COALESCE(:photo_arr, '') <> '');
UPDATE nt_qna SET c_idx = b_idx WHERE c_idx = 0;
INSERT INTO nt_qna_msg (b_idx, writer_id, writer_name, content, attach_file)
SELECT MAX(b_idx), :cust_cd, COALESCE(:cust_nm, ''), COALESCE(:content, ''), COALESCE(:photo_arr, '')
FROM nt_qna WHERE cust_cd = :cust_cd AND group_cd = :group_cd
HAVING MAX(b_idx) IS NOT NULL AND (TRIM(COALESCE(:content, '')) <> '' OR COALESCE(:photo_arr, '') <> '');
--@out
SELECT CASE WHEN TRIM(COALESCE(:content, '')) <> '' OR COALESCE(:photo_arr, '') <> '' THEN '1' ELSE '0' END AS retVal,
       CAST(MAX(c_idx) AS VARCHAR) AS cat_idx, CAST(MAX(b_idx) AS VARCHAR) AS b_idx
FROM nt_qna WHERE cust_cd = :cust_cd AND group_cd = :group_cd;
