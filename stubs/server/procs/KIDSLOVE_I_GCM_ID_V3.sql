-- Stores the phone's push token ("NONE" when push is refused); retVal 1, or 0 for an unknown phone.
UPDATE parent SET gcm_id = :gcm_id, device_model = :model, os_type = :os_type WHERE phoneno = :phoneno;

--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM parent WHERE phoneno = :phoneno) THEN '1' ELSE '0' END AS retval;
