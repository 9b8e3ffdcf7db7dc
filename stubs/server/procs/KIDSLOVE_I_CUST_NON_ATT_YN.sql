-- Whether the parent gets the absence notice of a child (Y/N). retVal 1, or 0 for an unknown child.
UPDATE cust SET non_att_yn = :non_att_yn, mod_date = CURRENT_TIMESTAMP
 WHERE cust_id = :cust_id AND group_cd = :group_cd AND :non_att_yn IN ('Y', 'N');

--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_id AND group_cd = :group_cd AND non_att_yn = :non_att_yn)
            THEN '1' ELSE '0' END AS retval;
