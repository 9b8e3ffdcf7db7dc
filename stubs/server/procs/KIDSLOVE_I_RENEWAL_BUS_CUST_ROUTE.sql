-- Adds (mode ADD) or removes (DEL) a route the parent follows for the child; retVal 1.
DELETE FROM cust_route WHERE cust_id = :cust_cd AND r_ref = :r_ref;
INSERT INTO cust_route (group_cd, cust_id, r_ref) SELECT :group_cd, :cust_cd, :r_ref FROM (VALUES (1)) one(x) WHERE :mode = 'ADD';
--@out
SELECT '1' AS retVal;
