-- The grades of one measurement's items: auth_key the measurement, reg_seq its number among the
-- child's measurements (both from KIDSLOVE_PAPS_S_CUST_RESULT_LIST's first row).
SELECT p.auth_key, CAST(:reg_seq AS VARCHAR) AS reg_seq, p.measure_date, p.bmi, p.bmi_level,
       p.fat_type, p.total_score
FROM paps_result p
WHERE p.auth_key = :auth_key;
