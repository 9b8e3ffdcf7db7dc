-- A parent's emoticon on a content: 1 when it is new, 2 when it replaces an earlier one.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_emoticon WHERE cust_cd = :cust_cd AND section = :section AND section_idx = :section_idx)
            THEN '2' ELSE '1' END AS retVal;
MERGE INTO nt_emoticon (group_cd, cust_cd, section, section_idx, emoticon) KEY (cust_cd, section, section_idx)
VALUES (:group_cd, :cust_cd, :section, :section_idx, :emoticon);
