-- The parent agrees to the easy-pay terms for a child.
MERGE INTO eztpay_agree (group_cd, phoneno, cust_id) KEY (group_cd, phoneno, cust_id)
VALUES (:group_cd, :phoneno, :cust_id);
UPDATE cust SET easy_pay_status = 'Y' WHERE group_cd = :group_cd AND cust_id = :cust_id;
--@out
SELECT '1' AS retVal;
