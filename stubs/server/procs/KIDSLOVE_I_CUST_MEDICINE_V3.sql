-- A parent's medicine request (idx empty) or its edit (idx given). retVal is the request's idx,
-- 0 when nothing was saved.
INSERT INTO tk_medicine (group_cd, cust_id, phone_num, parent_nm, d_date, symptom, type, capacity, count, time,
                         storage, cust_memo, signature, admin_arr)
SELECT :group_cd, :cust_id, :phone_num, COALESCE(:parent_nm, ''), :d_date, COALESCE(:symptom, ''), COALESCE(:type, ''),
       COALESCE(:capacity, ''), COALESCE(:count, ''), COALESCE(:time, ''), COALESCE(:storage, ''),
       COALESCE(:cust_memo, ''), COALESCE(:signature, 'false'), COALESCE(:admin_arr, '')
FROM cust c WHERE c.cust_id = :cust_id AND c.group_cd = :group_cd AND c.phoneno = :phone_num
  AND COALESCE(:idx, '') IN ('', '0');
UPDATE tk_medicine SET parent_nm = COALESCE(:parent_nm, ''), d_date = :d_date, symptom = COALESCE(:symptom, ''),
       type = COALESCE(:type, ''), capacity = COALESCE(:capacity, ''), count = COALESCE(:count, ''),
       time = COALESCE(:time, ''), storage = COALESCE(:storage, ''), cust_memo = COALESCE(:cust_memo, ''),
       signature = COALESCE(:signature, 'false'), admin_arr = COALESCE(:admin_arr, ''), read_yn = 'N'
WHERE COALESCE(:idx, '') NOT IN ('', '0') AND CAST(idx AS VARCHAR) = :idx AND cust_id = :cust_id
  AND phone_num = :phone_num;
--@out
SELECT CASE WHEN COALESCE(:idx, '') IN ('', '0')
            THEN COALESCE((SELECT CAST(MAX(idx) AS VARCHAR) FROM tk_medicine WHERE cust_id = :cust_id AND phone_num = :phone_num
                           AND d_date = :d_date AND EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_id AND phoneno = :phone_num)), '0')
            ELSE COALESCE((SELECT CAST(idx AS VARCHAR) FROM tk_medicine WHERE CAST(idx AS VARCHAR) = :idx
                           AND cust_id = :cust_id AND phone_num = :phone_num), '0') END AS retVal;
