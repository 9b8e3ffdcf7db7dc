-- proc UPD edits the writer's own reply, proc DEL deletes it (marks it deleted).
UPDATE album_reply SET r_comment = :content, public_type = COALESCE(NULLIF(:public_type, ''), public_type), mod_at = CURRENT_TIMESTAMP
WHERE :proc = 'UPD' AND CAST(r_idx AS VARCHAR) = :reply_idx AND reg_user = :cust_cd AND group_cd = :group_cd
  AND TRIM(COALESCE(:content, '')) <> '';
UPDATE album_reply SET del_yn = 'Y', mod_at = CURRENT_TIMESTAMP
WHERE :proc = 'DEL' AND CAST(r_idx AS VARCHAR) = :reply_idx AND reg_user = :cust_cd AND group_cd = :group_cd;
--@out
SELECT '1' AS retVal;
