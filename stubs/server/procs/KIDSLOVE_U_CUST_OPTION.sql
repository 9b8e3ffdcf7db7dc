-- Turns one switch (flag names the column, data is Y or N) of a child's options. The school bus's
-- switches besides push_dms_yn are in bus_cust_option; RENEWAL_BUS_ALL turns all five bus switches.
-- (a child without a row has the defaults)
MERGE INTO cust_option (group_cd, cust_cd) KEY (group_cd, cust_cd)
SELECT group_cd, cust_id FROM cust WHERE group_cd = :group_cd AND cust_id = :cust_cd;
UPDATE cust_option SET
    push_att_yn = CASE WHEN :flag = 'push_att_yn' THEN :data ELSE push_att_yn END,
    push_hom_yn = CASE WHEN :flag = 'push_hom_yn' THEN :data ELSE push_hom_yn END,
    push_rlt_yn = CASE WHEN :flag = 'push_rlt_yn' THEN :data ELSE push_rlt_yn END,
    push_not_yn = CASE WHEN :flag = 'push_not_yn' THEN :data ELSE push_not_yn END,
    push_qst_yn = CASE WHEN :flag = 'push_qst_yn' THEN :data ELSE push_qst_yn END,
    push_dms_yn = CASE WHEN :flag IN ('push_dms_yn', 'RENEWAL_BUS_ALL') THEN :data ELSE push_dms_yn END,
    push_acd_yn = CASE WHEN :flag = 'push_acd_yn' THEN :data ELSE push_acd_yn END,
    push_alb_yn = CASE WHEN :flag = 'push_alb_yn' THEN :data ELSE push_alb_yn END,
    sms_att_yn = CASE WHEN :flag = 'sms_att_yn' THEN :data ELSE sms_att_yn END,
    sms_hom_yn = CASE WHEN :flag = 'sms_hom_yn' THEN :data ELSE sms_hom_yn END,
    sms_rlt_yn = CASE WHEN :flag = 'sms_rlt_yn' THEN :data ELSE sms_rlt_yn END,
    sms_not_yn = CASE WHEN :flag = 'sms_not_yn' THEN :data ELSE sms_not_yn END,
    sms_qst_yn = CASE WHEN :flag = 'sms_qst_yn' THEN :data ELSE sms_qst_yn END,
    sms_dms_yn = CASE WHEN :flag = 'sms_dms_yn' THEN :data ELSE sms_dms_yn END,
    sms_acd_yn = CASE WHEN :flag = 'sms_acd_yn' THEN :data ELSE sms_acd_yn END,
    sms_alb_yn = CASE WHEN :flag = 'sms_alb_yn' THEN :data ELSE sms_alb_yn END
WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
MERGE INTO bus_cust_option (group_cd, cust_cd) KEY (group_cd, cust_cd)
SELECT group_cd, cust_cd FROM cust_option WHERE group_cd = :group_cd AND cust_cd = :cust_cd
   AND :flag IN ('push_dma_yn', 'push_dmb_yn', 'push_dmc_yn', 'push_dmd_yn', 'RENEWAL_BUS_ALL');
UPDATE bus_cust_option SET
    push_dma_yn = CASE WHEN :flag IN ('push_dma_yn', 'RENEWAL_BUS_ALL') THEN :data ELSE push_dma_yn END,
    push_dmb_yn = CASE WHEN :flag IN ('push_dmb_yn', 'RENEWAL_BUS_ALL') THEN :data ELSE push_dmb_yn END,
    push_dmc_yn = CASE WHEN :flag IN ('push_dmc_yn', 'RENEWAL_BUS_ALL') THEN :data ELSE push_dmc_yn END,
    push_dmd_yn = CASE WHEN :flag IN ('push_dmd_yn', 'RENEWAL_BUS_ALL') THEN :data ELSE push_dmd_yn END
WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
--@out
SELECT CASE WHEN :flag IN ('push_att_yn', 'push_hom_yn', 'push_rlt_yn', 'push_not_yn', 'push_qst_yn', 'push_dms_yn', 'push_acd_yn', 'push_alb_yn', 'sms_att_yn', 'sms_hom_yn', 'sms_rlt_yn', 'sms_not_yn', 'sms_qst_yn', 'sms_dms_yn', 'sms_acd_yn', 'sms_alb_yn',
                       'push_dma_yn', 'push_dmb_yn', 'push_dmc_yn', 'push_dmd_yn', 'RENEWAL_BUS_ALL') AND :data IN ('Y', 'N')
             AND EXISTS (SELECT 1 FROM cust_option WHERE group_cd = :group_cd AND cust_cd = :cust_cd)
            THEN '1' ELSE '0' END AS retVal;
