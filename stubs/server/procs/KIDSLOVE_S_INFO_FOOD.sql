-- The school whose lunch a child's parent follows. The app sends the school code and the child's
-- id in this order, which fieldArray names cust_id and phoneno.
SELECT group_cd, cust_cd, school_nm, atpt_ofcdc_sc_code, sd_schul_code
FROM info_food
WHERE group_cd = :cust_id AND cust_cd = :phoneno;
