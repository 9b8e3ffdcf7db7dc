-- A parent's reply to a notice (depth 0), or an answer (depth 1) to reply r_idx. 1 when written.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :bid AND group_cd = :group_cd
                         AND del_yn = 'N' AND reply_yn = 'Y') AND TRIM(COALESCE(:content, '')) <> ''
            THEN '1' ELSE '0' END AS retVal;
INSERT INTO nt_alarm_reply (board_idx, root_idx, depth, group_cd, writer_id, cust_nm, comment, public_type)
SELECT a.board_idx, NULL, COALESCE(NULLIF(:depth, ''), '0'), :group_cd, :cust_cd, :cust_nm, :content,
       COALESCE(NULLIF(:public_type, ''), '1')
FROM nt_alarm a
WHERE CAST(a.board_idx AS VARCHAR) = :bid AND a.group_cd = :group_cd AND a.del_yn = 'N' AND a.reply_yn = 'Y'
  AND TRIM(COALESCE(:content, '')) <> '';
UPDATE nt_alarm_reply SET root_idx = COALESCE((SELECT p.root_idx FROM nt_alarm_reply p WHERE CAST(p.reply_idx AS VARCHAR) = :r_idx
                                               AND COALESCE(NULLIF(:depth, ''), '0') <> '0'), reply_idx)
WHERE root_idx IS NULL;
