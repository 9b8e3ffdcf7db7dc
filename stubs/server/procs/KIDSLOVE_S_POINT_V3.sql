-- Each child of the phone with its points.
SELECT cust_id AS cust_cd, CAST(point AS VARCHAR) AS cust_point FROM cust WHERE phoneno = :phoneno AND status <> '3' ORDER BY cust_id;
