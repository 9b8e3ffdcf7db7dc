-- Keeps of the saved receivers "id,name|id,name|" those still teachers of the school (retVal, in
-- the same form).
--@out
SELECT COALESCE(LISTAGG(v.pair || '|', '') WITHIN GROUP (ORDER BY v.x), '') AS retVal
FROM (SELECT x, REGEXP_SUBSTR(:adminArr, '[^|]+', 1, CAST(x AS INT)) AS pair FROM (SELECT "X" AS x FROM SYSTEM_RANGE(1, 30)) r) v
WHERE v.pair IS NOT NULL
  AND EXISTS (SELECT 1 FROM teacher t WHERE t.group_cd = :group_cd AND t.admin_id = REGEXP_SUBSTR(v.pair, '[^,]+', 1, 1));
