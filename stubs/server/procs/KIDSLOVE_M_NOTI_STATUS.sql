-- First call on a service notice marks it read; a call on a notice already read deletes it.
MERGE INTO nt_noti_status t
USING (SELECT CAST(:user_id AS VARCHAR) AS user_id, CAST(:ref_idx AS VARCHAR) AS ref_idx, CAST(:s_type AS VARCHAR) AS s_type) s
ON t.user_id = s.user_id AND t.ref_idx = s.ref_idx AND t.s_type = s.s_type
WHEN MATCHED THEN UPDATE SET del_yn = 'Y'
WHEN NOT MATCHED THEN INSERT (user_id, ref_idx, s_type, read_yn, del_yn) VALUES (s.user_id, s.ref_idx, s.s_type, 'Y', 'N');
--@out
SELECT '1' AS retVal;
