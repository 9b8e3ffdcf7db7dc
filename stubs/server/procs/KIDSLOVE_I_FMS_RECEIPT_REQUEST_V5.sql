-- A cash receipt request for a bill (pay_ref is the bill's idx): stored, and the bill marked as
-- asked for (N: awaiting approval, as the app shows it).
INSERT INTO payment_receipt (group_cd, cust_cd, pay_ref, receipt_num, save_flag)
VALUES (:group_cd, :cust_cd, :pay_ref, :receipt_num, COALESCE(:save_flag, ''));
UPDATE payment SET req_status = 'N', receipt_num = :receipt_num
WHERE idx = CAST(:pay_ref AS INT) AND cust_cd = :cust_cd;
--@out
SELECT '1' AS retVal, '현금영수증 발급 신청이 완료되었습니다.' AS retMsg;
