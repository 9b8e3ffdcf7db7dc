-- The medicine requests of the phone's children from the day today (yyyy-MM-dd) on: the form
-- writes for today or the next day and finds the one of the chosen day among these.
SELECT CAST(m.idx AS VARCHAR) AS idx, m.group_cd, m.cust_id, c.cust_nm, COALESCE(p.part_nm, '') AS part_nm,
       c.photo_file AS cust_photo_file, c.photo_file, m.d_date, m.symptom, m.type, m.capacity, m.count, m.time,
       m.storage, m.cust_memo, m.signature, m.read_yn, m.report_yn, m.report_memo, m.report_date,
       c.sex AS gender, m.sign_img_path, m.admin_arr
FROM tk_medicine m
JOIN cust c ON c.cust_id = m.cust_id
LEFT JOIN part p ON p.part_cd = c.part_cd
WHERE c.phoneno = :phone_no AND m.d_date >= :today
ORDER BY m.idx DESC;
