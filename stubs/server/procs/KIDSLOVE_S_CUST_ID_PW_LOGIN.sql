-- Sign-in by ID and password (MD5 hex): retVal 00 and the phone as retMsg, else 01 and a message.
--@out
SELECT CASE WHEN l.phoneno IS NULL THEN '01' ELSE '00' END AS retval,
       CASE WHEN l.phoneno IS NULL THEN '아이디 또는 비밀번호가 일치하지 않습니다.' ELSE l.phoneno END AS retmsg
  FROM (VALUES (1)) one(x)
  LEFT JOIN parent_login l ON l.login_id = :cust_id AND l.login_pw = LOWER(:cust_pw);
