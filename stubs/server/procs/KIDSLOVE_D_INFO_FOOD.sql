-- Stops following a school's lunch for the child.
DELETE FROM info_food WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
--@out
SELECT '1' AS retVal;
