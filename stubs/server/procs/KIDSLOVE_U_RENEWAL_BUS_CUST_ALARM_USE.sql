-- Switches the child's alarm a_ref on (Y) or off (N).
UPDATE bus_alarm SET use_yn = :use_yn WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd AND :use_yn IN ('Y', 'N');
--@out
SELECT CASE WHEN :use_yn IN ('Y', 'N') AND EXISTS (SELECT 1 FROM bus_alarm WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd)
            THEN '1' ELSE '0' END AS retVal;
