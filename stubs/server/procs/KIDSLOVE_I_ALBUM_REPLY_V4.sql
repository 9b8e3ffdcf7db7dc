-- Writes a reply (depth 0) or an answer to reply r_idx (depth 1); retVal 1 when written.
INSERT INTO album_reply (b_idx, parent_idx, r_depth, group_cd, reg_user, cust_nm, r_comment, public_type)
SELECT b_idx, CASE WHEN :depth = '1' THEN CAST(:r_idx AS INT) ELSE 0 END, COALESCE(NULLIF(:depth, ''), '0'),
       :group_cd, :cust_cd, :cust_nm, :content, COALESCE(NULLIF(:public_type, ''), '1')
FROM album WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND TRIM(COALESCE(:content, '')) <> '';
--@out
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END AS retVal FROM album_reply
WHERE r_idx = (SELECT MAX(r_idx) FROM album_reply) AND reg_user = :cust_cd AND r_comment = :content;
