-- Stores a coordinate the phone sent (type S: an SOS); retVal is its number.
INSERT INTO cust_location (group_cd, cust_id, latitude, longitude, provider, check_time, accuracy, type)
VALUES (:group_cd, :cust_cd, :latitude, :longitude, COALESCE(:provider, ''), COALESCE(:check_time, ''),
        COALESCE(:accuracy, ''), COALESCE(NULLIF(:type, ''), 'N'));
--@out
SELECT CAST(MAX(idx) AS VARCHAR) AS retVal FROM cust_location WHERE cust_id = :cust_cd;
