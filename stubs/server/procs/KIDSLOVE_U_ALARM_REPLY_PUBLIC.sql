-- Makes the writer's own reply public (1) or private (0); otherwise a row says why not.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm_reply WHERE CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd
                         AND group_cd = :group_cd AND del_yn = 'N') AND :public_type IN ('0', '1')
            THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm_reply SET public_type = :public_type, mod_date = CURRENT_TIMESTAMP
WHERE CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd AND group_cd = :group_cd AND del_yn = 'N'
  AND :public_type IN ('0', '1');
SELECT '본인이 작성한 댓글만 변경할 수 있습니다.' AS msg
WHERE NOT EXISTS (SELECT 1 FROM nt_alarm_reply WHERE CAST(reply_idx AS VARCHAR) = :reply_idx AND writer_id = :cust_cd
                  AND group_cd = :group_cd AND del_yn = 'N');
