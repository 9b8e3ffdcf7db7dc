-- The phone's notices of the app's maker on ("on") or off ("off"), which the login's option
-- procedure gives back as well_push_yn.
UPDATE parent SET well_push_yn = CASE WHEN :flag IN ('on', 'Y') THEN 'Y' ELSE 'N' END WHERE phoneno = :phoneno;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retVal;
