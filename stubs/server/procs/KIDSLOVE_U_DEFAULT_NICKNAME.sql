-- Which child the phone opens on.
UPDATE parent SET default_cust_id = :cust_cd
WHERE phoneno = :phoneno AND EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND phoneno = :phoneno);
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno AND default_cust_id = :cust_cd)
            THEN '1' ELSE '0' END AS retVal;
