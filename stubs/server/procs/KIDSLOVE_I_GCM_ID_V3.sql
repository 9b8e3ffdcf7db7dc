-- The phone's push token (NONE when the parent refused pushes) and its device.
UPDATE parent SET gcm_id = :gcm_id, device_model = COALESCE(:model, ''), os_type = COALESCE(:os_type, 'A')
WHERE phoneno = :phoneno;
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retVal;

-- The token a push service would now send this phone's messages to, written to the stand-in's log.
--@log
SELECT 'push token of ' || phoneno || ':', gcm_id FROM parent WHERE phoneno = :phoneno;
