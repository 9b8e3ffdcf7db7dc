-- proc UPD edits the writer's own reply (text and public type), proc DEL deletes it. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm_reply WHERE CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd
                         AND group_cd = :group_cd AND del_yn = 'N')
             AND (:proc = 'DEL' OR (:proc = 'UPD' AND TRIM(COALESCE(:content, '')) <> ''))
            THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm_reply SET comment = :content, public_type = COALESCE(NULLIF(:public_type, ''), public_type), mod_date = CURRENT_TIMESTAMP
WHERE :proc = 'UPD' AND CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd AND group_cd = :group_cd
  AND del_yn = 'N' AND TRIM(COALESCE(:content, '')) <> '';
UPDATE nt_alarm_reply SET del_yn = 'Y', mod_date = CURRENT_TIMESTAMP
WHERE :proc = 'DEL' AND CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd AND group_cd = :group_cd;
