-- Makes the writer's own reply public (1) or private (0); retVal 1 when changed.
UPDATE album_reply SET public_type = :public_type
WHERE CAST(r_idx AS VARCHAR) = :reply_idx AND reg_user = :cust_cd AND group_cd = :group_cd;
--@out
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END AS retVal FROM album_reply
WHERE CAST(r_idx AS VARCHAR) = :reply_idx AND public_type = :public_type;
