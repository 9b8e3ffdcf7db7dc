-- Sets the school whose lunch a child's parent follows (picked on the school-information screen).
MERGE INTO info_food (group_cd, cust_cd, school_nm, atpt_ofcdc_sc_code, sd_schul_code)
KEY (group_cd, cust_cd)
VALUES (:group_cd, :cust_cd, :org_nm, :atpt_sc_code, :sd_schul_code);
--@out
SELECT '1' AS retVal;
