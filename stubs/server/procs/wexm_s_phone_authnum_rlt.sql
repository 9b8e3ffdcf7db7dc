-- Confirms the number typed for request aid: retVal 1, else 0 with a message.
UPDATE phone_auth SET confirm_yn = 'Y'
 WHERE CAST(aid AS VARCHAR) = :aid AND phone_no = :phone_no AND auth_num = :auth_num;

--@out
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END AS retval,
       CASE WHEN COUNT(*) > 0 THEN '' ELSE '인증번호가 일치하지 않습니다.' END AS retmsg
  FROM phone_auth
 WHERE CAST(aid AS VARCHAR) = :aid AND phone_no = :phone_no AND auth_num = :auth_num AND confirm_yn = 'Y';
