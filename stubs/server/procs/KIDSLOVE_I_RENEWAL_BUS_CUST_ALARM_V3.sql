-- Adds an alarm (a_ref 0) or changes the child's alarm a_ref; retVal 1 when a row was written.
INSERT INTO bus_alarm (group_cd, cust_id, type, l_ref, c_ref, weeks, times, s_time, e_time, lat, lon, radius, user_alarm_name)
SELECT :group_cd, :cust_cd, :type, COALESCE(:l_ref, '0'), COALESCE(:c_ref, '0'), COALESCE(:weeks, ''), COALESCE(:times, ''),
       COALESCE(:s_time, ''), COALESCE(:e_time, ''), COALESCE(:latitude, ''), COALESCE(:longitude, ''),
       COALESCE(:radius, ''), COALESCE(:user_alarm_name, '')
WHERE COALESCE(:a_ref, '0') IN ('', '0');
UPDATE bus_alarm SET type = :type, l_ref = COALESCE(:l_ref, '0'), c_ref = COALESCE(:c_ref, '0'),
       weeks = COALESCE(:weeks, ''), times = COALESCE(:times, ''), s_time = COALESCE(:s_time, ''),
       e_time = COALESCE(:e_time, ''), lat = COALESCE(:latitude, ''), lon = COALESCE(:longitude, ''),
       radius = COALESCE(:radius, ''), user_alarm_name = COALESCE(:user_alarm_name, '')
WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd AND group_cd = :group_cd;
--@out
SELECT CASE WHEN COALESCE(:a_ref, '0') IN ('', '0')
              OR EXISTS (SELECT 1 FROM bus_alarm WHERE CAST(idx AS VARCHAR) = :a_ref AND cust_id = :cust_cd)
            THEN '1' ELSE '0' END AS retVal;
