-- Saves a child's attendance of a day (a parent's absence report: attend 2 with a reason code).
-- sRetVal 01 when saved, 00 with a message for a child that is not registered.
MERGE INTO attend (cust_id, atd_date, atd_time, attend, reason, reg_user, reg_date) KEY (cust_id, atd_date)
SELECT cust_id, :atd_date, COALESCE(:atd_time, ''), :attend, COALESCE(:reason, '0'), COALESCE(:user_id, ''), CURRENT_TIMESTAMP
  FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd;

MERGE INTO content_last (cust_id, kind, last_date) KEY (cust_id, kind)
SELECT cust_id, 1, CURRENT_TIMESTAMP FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd;

--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd) THEN '01' ELSE '00' END AS sretval,
       CASE WHEN EXISTS (SELECT 1 FROM cust WHERE cust_id = :cust_cd AND group_cd = :group_cd) THEN '' ELSE '원생 정보가 없습니다.' END AS sretmsg;
