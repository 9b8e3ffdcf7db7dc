-- Records an agreement of a phone: with summary "agree" the phone has agreed to the app's terms
-- (parent.agree 1). retVal 1, or 0 for a phone that is not registered.
INSERT INTO agree_log (phoneno, summary)
SELECT phoneno, COALESCE(:summary, '') FROM parent WHERE phoneno = :phoneno;

UPDATE parent SET agree = '1' WHERE phoneno = :phoneno AND :summary = 'agree';

--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retval;
