-- Registers (or replaces) the child's card for automatic payment; it waits for the card company.
MERGE INTO fms_cust (group_cd, cust_cd) KEY (group_cd, cust_cd)
SELECT :group_cd, :cust_cd WHERE NOT EXISTS (SELECT 1 FROM fms_cust WHERE group_cd = :group_cd AND cust_cd = :cust_cd);
UPDATE fms_cust SET card_num = :card_num, exp_year = :exp_year, exp_month = :exp_month, owner_nm = :owner_nm,
       owner_birthday = :owner_birthday, phone = :phone, email = COALESCE(:email, ''), card_state = '1', pay_kind = 'CARD'
WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
--@out
SELECT '1' AS retVal;
