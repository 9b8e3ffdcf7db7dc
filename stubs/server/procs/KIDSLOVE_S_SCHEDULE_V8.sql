-- The schedules of the child's school (all classes or the child's) in the month of date, or the one
-- schedule idx; with the child's application and the emoticon the parent gave.
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS total_count,
       (SELECT group_nm FROM school WHERE group_cd = :group_cd) AS groupNm,
       (SELECT cust_nm FROM cust WHERE cust_id = :cust_cd) AS custNm
FROM tk_schedule s
WHERE s.group_cd = :group_cd
  AND (COALESCE(:idx, '') = '' OR CAST(s.idx AS VARCHAR) = :idx)
  AND (COALESCE(:date, '') = '' OR (LEFT(s.start_date, 7) <= LEFT(:date, 7) AND LEFT(s.end_date, 7) >= LEFT(:date, 7)));
SELECT CAST(s.idx AS VARCHAR) AS idx, s.title, s.content, s.start_date AS "startDate", s.end_date AS "endDate",
       s.start_event AS "startEventDate", s.end_event AS "endEventDate", '1' AS seq, s.location,
       s.latitude, s.longitude, s.admin_id, t.admin_nm, '선생님' AS cm_code_name,
       FORMATDATETIME(s.reg_date, 'yyyy-MM-dd') AS reg_date, FORMATDATETIME(s.reg_date, 'HH:mm') AS reg_time,
       COALESCE((SELECT e.emoticon FROM nt_emoticon e WHERE e.cust_cd = :cust_cd AND e.section = 'ACD'
                 AND e.section_idx = CAST(s.idx AS VARCHAR)), '0') AS emoticon,
       s.app_yn, CAST(s.app_num AS VARCHAR) AS app_num, s.price,
       COALESCE((SELECT MAX(r.req_state) FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.cust_cd = :cust_cd), '') AS req_state,
       CAST((SELECT COUNT(*) FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.cust_cd = :cust_cd) AS VARCHAR) AS req_cnt,
       CASE WHEN s.part_cd IS NULL THEN 'total' ELSE COALESCE(p.part_nm, '') END AS req_user, '0' AS req_user_count,
       CAST((SELECT COUNT(*) FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.req_state = 'Y') AS VARCHAR) AS "custCnt",
       CAST((SELECT COUNT(*) FROM tk_schedule_file f WHERE f.sch_idx = s.idx) AS VARCHAR) AS file_count,
       CAST((SELECT COUNT(*) FROM tk_schedule_file f WHERE f.sch_idx = s.idx
             AND LOWER(f.ext) IN ('jpg', 'jpeg', 'png', 'bmp', 'gif')) AS VARCHAR) AS img_count
FROM tk_schedule s
JOIN cust c ON c.cust_id = :cust_cd AND c.group_cd = s.group_cd
LEFT JOIN teacher t ON t.admin_id = s.admin_id
LEFT JOIN part p ON p.part_cd = s.part_cd
WHERE s.group_cd = :group_cd AND (s.part_cd IS NULL OR s.part_cd = c.part_cd)
  AND (COALESCE(:idx, '') = '' OR CAST(s.idx AS VARCHAR) = :idx)
  AND (COALESCE(:date, '') = '' OR (LEFT(s.start_date, 7) <= LEFT(:date, 7) AND LEFT(s.end_date, 7) >= LEFT(:date, 7)))
ORDER BY s.start_date, s.idx;
