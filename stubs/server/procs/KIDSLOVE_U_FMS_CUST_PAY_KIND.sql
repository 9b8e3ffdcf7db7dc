-- Chooses how the child's fees are paid: CMS (account) or CARD; 0 when nothing is registered.
UPDATE fms_cust SET pay_kind = :pay_kind WHERE group_cd = :group_cd AND cust_cd = :cust_cd;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM fms_cust WHERE group_cd = :group_cd AND cust_cd = :cust_cd AND pay_kind = :pay_kind)
            THEN '1' ELSE '0' END AS retVal;
