-- The writer deletes a talk. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = :b_idx AND group_cd = :group_cd
                         AND writer_id = :user_cd AND section = 'TALK' AND del_yn = 'N')
            THEN '1' ELSE '0' END AS retVal;
UPDATE nt_alarm SET del_yn = 'Y'
WHERE CAST(board_idx AS VARCHAR) = :b_idx AND group_cd = :group_cd AND writer_id = :user_cd AND section = 'TALK';
