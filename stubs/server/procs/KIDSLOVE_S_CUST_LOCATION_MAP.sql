-- The child's sent coordinates, newest first; OUT: no default point (the screen has its own) and
-- retval, the consent: 0 allowed, 1 not registered, 2 refused.
SELECT CAST(l.idx AS VARCHAR) AS idx, l.latitude, l.longitude, l.provider, l.check_time, l.accuracy, l.type,
       l.record, l.storage_version
FROM cust_location l
WHERE l.group_cd = :group_cd AND l.cust_id = :cust_cd
ORDER BY l.idx DESC;
--@out
SELECT '' AS latitude, '' AS longitude,
       COALESCE((SELECT CASE y.location_yn WHEN 'Y' THEN '0' ELSE '2' END FROM cust_location_yn y
                 WHERE y.group_cd = :group_cd AND y.cust_id = :cust_cd), '1') AS retval;
