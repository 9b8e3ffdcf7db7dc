-- The parent's part of an interview record (saved "T" or sent "Y"); a record already sent stays
-- as it was (retVal 0).
SET @open = (SELECT COUNT(*) FROM cust_analysis
             WHERE idx = CAST(:idx AS INT) AND cust_cd = :cust_cd AND p_write_yn <> 'Y');
UPDATE cust_analysis
SET p_content1 = :p_content1, p_content2 = :p_content2, p_content3 = :p_content3, p_content4 = :p_content4,
    sub_content1 = :sub_content1, sub_content2 = :sub_content2, sub_content3 = :sub_content3,
    p_write_yn = :p_write_yn
WHERE idx = CAST(:idx AS INT) AND cust_cd = :cust_cd AND p_write_yn <> 'Y';
--@out
SELECT CASE WHEN @open > 0 THEN '1' ELSE '0' END AS retVal,
       CASE WHEN @open > 0 THEN '' ELSE '이미 전달되었습니다.' END AS retMsg;
