-- Makes a confirmation number for a registered phone (the stand-in sends no text message: the
-- number is in phone_auth). retVal is the request id and retMsg empty, as the number goes only by text
-- message; or 0 and a message.
INSERT INTO phone_auth (phone_no, auth_num)
SELECT phoneno, LPAD(CAST(CAST(FLOOR(RAND() * 1000000) AS INT) AS VARCHAR), 6, '0')
  FROM parent WHERE phoneno = :phone_no;

--@out
SELECT CASE WHEN a.aid IS NULL THEN '0' ELSE CAST(a.aid AS VARCHAR) END AS retval,
       CASE WHEN a.aid IS NULL THEN '등록되지 않은 번호입니다.' ELSE '' END AS retmsg
  FROM (VALUES (1)) one(x)
  LEFT JOIN phone_auth a ON a.aid = (SELECT MAX(aid) FROM phone_auth WHERE phone_no = :phone_no);

-- The text message an SMS gateway would send, written to the stand-in's log.
--@log
SELECT 'SMS to ' || phone_no || ':', '[인증번호] ' || auth_num
  FROM phone_auth WHERE aid = (SELECT MAX(aid) FROM phone_auth WHERE phone_no = :phone_no);
