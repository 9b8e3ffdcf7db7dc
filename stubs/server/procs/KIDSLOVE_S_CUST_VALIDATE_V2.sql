-- Y when the phone has a child attending (status other than 3).
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE phoneno = :phoneno AND status <> '3')
            THEN 'Y' ELSE 'N' END AS retval;
