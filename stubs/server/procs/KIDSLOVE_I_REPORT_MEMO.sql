-- A report (flag R) or block (flag B) of a post or reply: 1 when taken, 3 when the same user already
-- reported the same post or reply of the same section. A report counts on the reported row of its
-- section: a board post (QNA) in nt_qna_msg, an album reply (ALB) nowhere, a notice's or talk's reply in
-- nt_alarm_reply.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_report WHERE flag = :flag AND reg_user = :reg_user AND user_id = :user_id
                         AND part = :part AND section = COALESCE(:section, '')
                  AND board_idx = COALESCE(:board_idx, '') AND reply_idx = COALESCE(:reply_idx, ''))
            THEN '3' ELSE '1' END AS retVal;
UPDATE nt_alarm_reply SET report_count = report_count + 1
WHERE :flag = 'R' AND :section NOT IN ('QNA', 'ALB') AND CAST(reply_idx AS VARCHAR) = :reply_idx
  AND NOT EXISTS (SELECT 1 FROM nt_report WHERE flag = :flag AND reg_user = :reg_user AND user_id = :user_id
                  AND part = :part AND section = COALESCE(:section, '')
                  AND board_idx = COALESCE(:board_idx, '') AND reply_idx = COALESCE(:reply_idx, ''));
UPDATE nt_qna_msg SET report_count = report_count + 1
WHERE :flag = 'R' AND :section = 'QNA' AND CAST(r_idx AS VARCHAR) = :reply_idx
  AND NOT EXISTS (SELECT 1 FROM nt_report WHERE flag = :flag AND reg_user = :reg_user AND user_id = :user_id
                  AND part = :part AND section = COALESCE(:section, '')
                  AND board_idx = COALESCE(:board_idx, '') AND reply_idx = COALESCE(:reply_idx, ''));
INSERT INTO nt_report (flag, app, part, group_cd, user_id, board_idx, reply_idx, section, report_memo, reg_user)
SELECT :flag, COALESCE(:app, 'P'), :part, :group_cd, :user_id, COALESCE(:board_idx, ''), COALESCE(:reply_idx, ''),
       COALESCE(:section, ''), COALESCE(:report_memo, ''), :reg_user
WHERE NOT EXISTS (SELECT 1 FROM nt_report WHERE flag = :flag AND reg_user = :reg_user AND user_id = :user_id
                  AND part = :part AND section = COALESCE(:section, '')
                  AND board_idx = COALESCE(:board_idx, '') AND reply_idx = COALESCE(:reply_idx, ''));
