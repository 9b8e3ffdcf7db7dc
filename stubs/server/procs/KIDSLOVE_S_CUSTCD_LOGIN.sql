-- Sign-in by member code: the phone(s) of the child with that code, one row each.
SELECT DISTINCT c.phoneno AS phone_num
  FROM cust c
 WHERE c.login_code = UPPER(TRIM(:custcd)) AND c.status <> '3';
