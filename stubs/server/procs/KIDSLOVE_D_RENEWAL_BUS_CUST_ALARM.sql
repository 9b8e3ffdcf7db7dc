-- Deletes the child's alarm a_ref; retVal 1 when it was there.
SET @found = (SELECT COUNT(*) FROM bus_alarm WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd);
DELETE FROM bus_alarm WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd AND group_cd = :group_cd;
--@out
SELECT CASE WHEN @found > 0 THEN '1' ELSE '0' END AS retVal;
