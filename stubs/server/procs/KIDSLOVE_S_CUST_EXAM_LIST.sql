-- The child's tests of a month ("yyyy-MM"), newest first, ten a page (last_page is the page asked
-- for, from 1); search_page echoes it, next_page_yn tells whether more follow.
SET @page = GREATEST(COALESCE(CAST(:last_page AS INT), 1), 1);
SET @total = (SELECT COUNT(*) FROM cust_exam WHERE group_cd = :group_cd AND cust_id = :cust_id AND LEFT(tdate, 7) = :date);
--@out
SELECT CAST(@page AS VARCHAR) AS search_page, CASE WHEN @total > @page * 10 THEN 'Y' ELSE 'N' END AS next_page_yn;
SELECT tdate, title, CAST(idx AS VARCHAR) AS idx, jumsu_yn
FROM cust_exam
WHERE group_cd = :group_cd AND cust_id = :cust_id AND LEFT(tdate, 7) = :date
ORDER BY tdate DESC, idx
LIMIT 10 OFFSET (@page - 1) * 10;
