-- The phone's notices of the app's maker on ("on") or off ("off"): kept as the parent's agree flag.
UPDATE parent SET agree = CASE WHEN :flag IN ('on', 'Y') THEN '1' ELSE '2' END WHERE phoneno = :phoneno;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retVal;
