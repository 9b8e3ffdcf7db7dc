-- Saves the parent's menu order ("NEWS/Y,ATTEND/N,...") for the school of the child reg_user.
MERGE INTO favorite_menu (phone_num, group_cd, data) KEY (phone_num, group_cd)
SELECT :phone_num, group_cd, :data FROM cust WHERE cust_id = :reg_user;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM favorite_menu f JOIN cust c ON c.group_cd = f.group_cd
                         WHERE f.phone_num = :phone_num AND c.cust_id = :reg_user AND f.data = :data)
            THEN '1' ELSE '0' END AS retVal;
