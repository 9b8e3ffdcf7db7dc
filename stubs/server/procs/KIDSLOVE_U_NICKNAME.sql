-- The parent's name for one child's page (호칭).
UPDATE cust SET nick_nm = :nick_nm, mod_date = CURRENT_TIMESTAMP
WHERE phoneno = :phoneno AND group_cd = :group_cd AND cust_id = :cust_cd;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE phoneno = :phoneno AND cust_id = :cust_cd AND nick_nm = :nick_nm)
            THEN '1' ELSE '0' END AS retVal;
