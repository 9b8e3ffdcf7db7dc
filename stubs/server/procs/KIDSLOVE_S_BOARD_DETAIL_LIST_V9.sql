-- The messages of a board thread, oldest first, a message's text and each of its photos (attach_file
-- "path|path") a row of their own; opening the thread reads the teachers' answers.
UPDATE nt_qna_msg SET read_yn = 'Y'
WHERE admin_id <> '' AND b_idx IN (SELECT b_idx FROM nt_qna WHERE CAST(b_idx AS VARCHAR) = :bid AND group_cd = :group_cd AND cust_cd = :cust_cd);
--@out
SELECT s.group_nm AS groupNm, c.cust_nm AS custNm, '' AS groupPhoto
FROM cust c JOIN school s ON s.group_cd = c.group_cd WHERE c.cust_id = :cust_cd AND c.group_cd = :group_cd;
SELECT CAST(q.c_idx AS VARCHAR) AS c_idx, CAST(q.b_idx AS VARCHAR) AS b_idx, CAST(m.r_idx AS VARCHAR) AS r_idx,
       CAST(m.report_count AS VARCHAR) AS r_report_count, m.writer_id, m.writer_name,
       CASE WHEN n."X" = 0 THEN m.content ELSE '' END AS content,
       FORMATDATETIME(m.reg_date, 'yyyy-MM-dd HH:mm:ss') AS write_day, CASE m.read_yn WHEN 'Y' THEN '1' ELSE '0' END AS count,
       m.admin_id, CASE WHEN n."X" = 0 THEN '' ELSE LTRIM(REGEXP_SUBSTR(m.attach_file, '[^|]+', 1, CAST(n."X" AS INT)), '/') END AS r_attach_file,
       s.storage_version, CASE WHEN m.admin_id = '' THEN '학부모' ELSE '선생님' END AS sector_nm
FROM nt_qna q
JOIN nt_qna_msg m ON m.b_idx = q.b_idx
JOIN school s ON s.group_cd = q.group_cd
JOIN SYSTEM_RANGE(0, 20) n ON (n."X" = 0 AND m.content <> '')
    OR (n."X" > 0 AND n."X" <= CASE WHEN m.attach_file = '' THEN 0 ELSE LENGTH(m.attach_file) - LENGTH(REPLACE(m.attach_file, '|', '')) + 1 END)
WHERE CAST(q.b_idx AS VARCHAR) = :bid AND q.group_cd = :group_cd AND q.cust_cd = :cust_cd AND q.del_yn = 'N'
ORDER BY m.r_idx, n."X";
