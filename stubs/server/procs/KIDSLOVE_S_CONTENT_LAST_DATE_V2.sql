-- Newest item dates of a child, the 11 kinds of content_last joined by "|" (empty when none).
--@out
SELECT LISTAGG(COALESCE(FORMATDATETIME(l.last_date, 'yyyy-MM-dd HH:mm:ss'), ''), '|')
       WITHIN GROUP (ORDER BY k.x) AS content_date
  FROM (VALUES 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10) k(x)
  LEFT JOIN content_last l ON l.kind = k.x AND l.cust_id = :cust_cd;
