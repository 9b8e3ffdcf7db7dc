-- The school's bank accounts for fees.
SELECT CAST(seq AS VARCHAR) AS idx, bank_title, bank_cd, bank_nm, bank_account, bank_owner
FROM group_bank WHERE group_cd = :group_cd ORDER BY seq;
