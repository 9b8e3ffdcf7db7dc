-- Registers (or replaces) the child's automatic transfer account; it waits for the bank (state 1).
MERGE INTO fms_cust (group_cd, cust_cd, pay_kind, bank_cd, bank_account, bank_owner, bank_birthday, agree_type, state, process_date)
KEY (group_cd, cust_cd)
VALUES (:group_cd, :cust_cd, 'CMS', :bank_cd, :bank_account, :bank_owner, :bank_birthday, COALESCE(:agree_type, ''), '1',
        FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd'));
--@out
SELECT '1' AS retVal;
