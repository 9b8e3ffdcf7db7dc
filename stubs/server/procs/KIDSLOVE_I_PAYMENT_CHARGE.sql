-- Records a request to pay a bill and answers its number for the payment page. Paying is the
-- payment service's part, which no stand-in plays: the bill stays unpaid.
INSERT INTO payment_charge (group_cd, cust_cd, payment, pay_month, pay_day)
VALUES (:group_cd, :cust_cd, :payment, :pay_month, COALESCE(:pay_day, ''));
--@out
SELECT '1' AS retVal, CAST(MAX(pay_idx) AS VARCHAR) AS pay_idx FROM payment_charge;
