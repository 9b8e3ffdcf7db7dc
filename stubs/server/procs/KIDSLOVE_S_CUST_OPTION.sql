-- A child's push and text-message switches (a child without a row has the defaults).
MERGE INTO cust_option (group_cd, cust_cd) KEY (group_cd, cust_cd)
SELECT :group_cd, :cust_cd WHERE NOT EXISTS (SELECT 1 FROM cust_option WHERE group_cd = :group_cd AND cust_cd = :cust_cd);
--@out
SELECT '1' AS result;
SELECT group_cd, cust_cd, push_att_yn, push_hom_yn, push_rlt_yn, push_not_yn, push_qst_yn, push_dms_yn,
       push_acd_yn, push_alb_yn, sms_att_yn, sms_hom_yn, sms_rlt_yn, sms_not_yn, sms_qst_yn, sms_dms_yn,
       sms_acd_yn, sms_alb_yn
FROM cust_option WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
