-- The school's albums, newest first, a page of `rows` at a time; bid picks one album. files holds
-- up to two thumbnails (a row draws two or one) as "path&storage_version|...". OUT: group name, customer name, reply flag.
-- emoticon is the face user_id left on the album (nt_emoticon, section ALB), "0" when none.
SELECT ROW_NUMBER() OVER (ORDER BY a.reg_at DESC) AS onum, a.c_idx, a.b_idx, a.c_title, a.b_title, a.b_content,
       'Y' AS b_upload, 'Y' AS b_open, a.b_writer,
       FORMATDATETIME(a.reg_at, 'yyyy-MM-dd HH:mm:ss') AS reg_date, FORMATDATETIME(a.reg_at, 'HH:mm') AS reg_time,
       a.reg_user,
       (SELECT COUNT(*) FROM album_photo p WHERE p.b_idx = a.b_idx) AS att_total_cnt,
       (SELECT COUNT(*) FROM album_photo p WHERE p.b_idx = a.b_idx AND p.a_file_type = '1') AS attach_cnt,
       COALESCE((SELECT LISTAGG(t.photo_file || '&' || t.storage_version, '|') WITHIN GROUP (ORDER BY t.a_idx)
                 FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.b_idx ORDER BY p.a_idx) AS rn FROM album_photo p) t
                 WHERE t.b_idx = a.b_idx AND t.rn <= 2), '') AS files,
       (SELECT sc.group_nm FROM school sc WHERE sc.group_cd = a.group_cd) AS group_nm,
       COALESCE((SELECT e.emoticon FROM nt_emoticon e WHERE e.cust_cd = :user_id AND e.section = 'ALB'
                 AND e.section_idx = CAST(a.b_idx AS VARCHAR)), '0') AS emoticon,
       (SELECT COUNT(*) FROM album_photo p WHERE p.b_idx = a.b_idx AND p.a_file_type = '2') AS attach_video_cnt,
       (SELECT COUNT(*) FROM album_reply r WHERE r.b_idx = a.b_idx AND r.del_yn = 'N') AS rpl_cnt,
       a.reply_allow
FROM album a
WHERE a.group_cd = :group_cd AND (COALESCE(:bid, '') = '' OR CAST(a.b_idx AS VARCHAR) = :bid)
ORDER BY a.reg_at DESC
LIMIT CASE WHEN COALESCE(:rows, '') IN ('', '0') THEN 1000 ELSE CAST(:rows AS INT) END
OFFSET CASE WHEN COALESCE(:rows, '') IN ('', '0') THEN 0
            ELSE (CAST(COALESCE(NULLIF(:page, ''), '1') AS INT) - 1) * CAST(:rows AS INT) END;
--@out
SELECT (SELECT group_nm FROM school WHERE group_cd = :group_cd) AS groupNm,
       COALESCE((SELECT cust_nm FROM cust WHERE cust_id = :user_id), '') AS custNm, 'Y' AS reply_yn;
