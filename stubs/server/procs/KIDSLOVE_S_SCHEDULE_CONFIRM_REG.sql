-- The child's application for schedule idx: check_reg 1 when there is one, with the persons coming
-- along as rows (user_nm); retVal Y when the schedule's places are all taken.
--@out
SELECT CASE WHEN s.app_num > 0 AND (SELECT COUNT(*) FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.req_state = 'Y') >= s.app_num
            THEN 'Y' ELSE 'N' END AS retVal,
       CASE WHEN EXISTS (SELECT 1 FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.cust_cd = :cust_cd) THEN '1' ELSE '0' END AS check_reg
FROM (SELECT 1 AS one) d LEFT JOIN tk_schedule s ON CAST(s.idx AS VARCHAR) = :idx AND s.group_cd = :group_cd;
SELECT user_nm FROM tk_schedule_req WHERE CAST(sch_idx AS VARCHAR) = :idx AND cust_cd = :cust_cd AND ord > 0 ORDER BY ord;
