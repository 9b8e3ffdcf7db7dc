-- Records whether the parent lets the school receive the child's location (Y/N).
MERGE INTO cust_location_yn (group_cd, cust_id, location_yn) KEY (group_cd, cust_id)
VALUES (:group_cd, :cust_id, :location_yn);
--@out
SELECT '1' AS retVal;
