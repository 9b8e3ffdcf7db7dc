-- Counts a parent's opening of a content (section ACD: a schedule). 1 when counted.
MERGE INTO tk_read_count (group_cd, cust_cd, section, section_idx, phoneno, read_cnt, last_read) KEY (cust_cd, section, section_idx)
SELECT :group_cd, :cust_cd, :section, :section_idx, COALESCE(:phoneno, ''),
       COALESCE((SELECT read_cnt FROM tk_read_count WHERE cust_cd = :cust_cd AND section = :section AND section_idx = :section_idx), 0) + 1,
       CURRENT_TIMESTAMP;
--@out
SELECT '1' AS retVal;
