-- The child's interview records of the year, newest first.
SELECT CAST(idx AS VARCHAR) AS idx, group_cd, cust_cd, sdate, edate, check_date, sector,
       p_content1, p_content2, p_content3, p_content4, a_content1, a_content2, a_content3, a_content4,
       sub_content1, sub_content2, sub_content3, p_write_yn, a_write_yn
FROM cust_analysis
WHERE group_cd = :group_cd AND cust_cd = :cust_cd AND LEFT(check_date, 4) = :year
ORDER BY check_date DESC, idx DESC;
