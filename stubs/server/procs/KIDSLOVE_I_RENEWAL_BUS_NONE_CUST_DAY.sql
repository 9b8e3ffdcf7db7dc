-- Sets (onoff ON) or clears (OFF) the child's not-riding day; retVal 1.
MERGE INTO bus_none_day (group_cd, cust_id, none_date, sector, onoff) KEY (cust_id, none_date)
VALUES (:group_cd, :cust_cd, :none_date, COALESCE(:sector, 'C'), :onoff);
--@out
SELECT '1' AS retVal;
