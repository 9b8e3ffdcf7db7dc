-- Records the stored signature file of medicine request medicine_idx. 1 when done.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM tk_medicine WHERE CAST(idx AS VARCHAR) = :medicine_idx AND cust_id = :cust_id
                         AND group_cd = :group_cd) AND COALESCE(:sign_img_path, '') <> '' THEN '1' ELSE '0' END AS retVal;
UPDATE tk_medicine SET sign_img_path = :sign_img_path, signature = 'true'
WHERE CAST(idx AS VARCHAR) = :medicine_idx AND cust_id = :cust_id AND group_cd = :group_cd AND COALESCE(:sign_img_path, '') <> '';
