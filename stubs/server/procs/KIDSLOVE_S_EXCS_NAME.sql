-- The exercises the child's school recommends.
SELECT excs_cd, excs_name, excs_dsct, excs_mobile_movie
FROM exercise
WHERE group_cd = :group_cd
ORDER BY excs_cd;
