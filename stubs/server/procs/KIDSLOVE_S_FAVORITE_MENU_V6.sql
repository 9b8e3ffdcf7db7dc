-- The parent's menu order for a school: always one row, data empty when none is saved.
SELECT COALESCE((SELECT data FROM favorite_menu WHERE phone_num = :phone_num AND group_cd = :group_cd), '') AS data;
