-- Can the child apply for schedule idx with add_person persons coming along? 2: yes (new), 3: yes
-- (a change), 4: no place left but the application can wait, 5: a change that no longer fits,
-- 0: not open.
--@out
SELECT CASE WHEN s.idx IS NULL OR s.app_yn <> 'Y' THEN '0'
            WHEN s.app_num = 0 OR others.cnt + 1 + CAST(COALESCE(NULLIF(:add_person, ''), '0') AS INT) <= s.app_num
                THEN CASE WHEN mine.cnt > 0 THEN '3' ELSE '2' END
            WHEN mine.cnt > 0 THEN '5'
            ELSE '4' END AS retVal
FROM (SELECT 1 AS one) d
LEFT JOIN tk_schedule s ON CAST(s.idx AS VARCHAR) = :idx AND s.group_cd = :group_cd
LEFT JOIN (SELECT COUNT(*) AS cnt FROM tk_schedule_req WHERE CAST(sch_idx AS VARCHAR) = :idx AND cust_cd <> :cust_cd
           AND req_state = 'Y') others ON 1 = 1
LEFT JOIN (SELECT COUNT(*) AS cnt FROM tk_schedule_req WHERE CAST(sch_idx AS VARCHAR) = :idx AND cust_cd = :cust_cd) mine ON 1 = 1;
