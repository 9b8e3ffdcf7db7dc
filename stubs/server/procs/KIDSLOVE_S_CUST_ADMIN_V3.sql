-- The teachers of the child's school a notice-book entry can go to.
SELECT t.group_cd, t.admin_id, t.admin_nm, '선생님' AS grade, '선생님' AS grade_nm, COALESCE(p.part_nm, '') AS part_nm, 'Y' AS install_yn
FROM teacher t JOIN cust c ON c.group_cd = t.group_cd
LEFT JOIN part p ON p.part_cd = t.part_cd
WHERE c.cust_id = :cust_id AND t.group_cd = :group_cd
ORDER BY CASE WHEN t.part_cd = c.part_cd THEN 0 ELSE 1 END, t.admin_nm;
