-- The child's application for schedule sch_idx with the persons coming along ("name1|name2|",
-- may be empty); it replaces an earlier one and waits (E) when the places are taken. retVal 1
-- when saved; stan_cnt is the number of persons now applied.
SET @fits = (SELECT CASE WHEN s.app_num = 0 OR
                   (SELECT COUNT(*) FROM tk_schedule_req r WHERE r.sch_idx = s.idx AND r.cust_cd <> :cust_cd AND r.req_state = 'Y') + 1
                   + (SELECT COUNT(*) FROM (SELECT "X" AS x FROM SYSTEM_RANGE(1, 50)) r
                      WHERE REGEXP_SUBSTR(COALESCE(:applicant_persons, ''), '[^|]+', 1, CAST(x AS INT)) IS NOT NULL)
                   <= s.app_num THEN 'Y' ELSE 'E' END
             FROM tk_schedule s JOIN cust c ON c.cust_id = :cust_cd AND c.group_cd = s.group_cd
             WHERE CAST(s.idx AS VARCHAR) = :sch_idx AND s.group_cd = :group_cd AND s.app_yn = 'Y');
DELETE FROM tk_schedule_req WHERE CAST(sch_idx AS VARCHAR) = :sch_idx AND cust_cd = :cust_cd AND @fits IS NOT NULL;
INSERT INTO tk_schedule_req (sch_idx, cust_cd, ord, user_nm, req_state)
SELECT CAST(:sch_idx AS INT), cust_id, 0, cust_nm, @fits FROM cust WHERE cust_id = :cust_cd AND @fits IS NOT NULL;
INSERT INTO tk_schedule_req (sch_idx, cust_cd, ord, user_nm, req_state)
SELECT CAST(:sch_idx AS INT), :cust_cd, CAST(x AS INT), TRIM(REGEXP_SUBSTR(:applicant_persons, '[^|]+', 1, CAST(x AS INT))), @fits
FROM (SELECT "X" AS x FROM SYSTEM_RANGE(1, 50)) r
WHERE @fits IS NOT NULL AND REGEXP_SUBSTR(COALESCE(:applicant_persons, ''), '[^|]+', 1, CAST(x AS INT)) IS NOT NULL;
--@out
SELECT CASE WHEN @fits IS NOT NULL THEN '1' ELSE '0' END AS retVal,
       CAST((SELECT COUNT(*) FROM tk_schedule_req WHERE CAST(sch_idx AS VARCHAR) = :sch_idx AND req_state = 'Y') AS VARCHAR) AS stan_cnt;
