-- Stores the file of an SOS (sector2: its number) and points the SOS coordinate at it.
INSERT INTO sos_info (group_cd, cust_id, sector1, sos_idx, att_location, att_extension, att_size)
VALUES (:group_cd, :cust_cd, COALESCE(:sector1, ''), COALESCE(:sector2, ''), COALESCE(:att_location, ''),
        COALESCE(:att_extension, ''), COALESCE(:att_size, ''));
UPDATE cust_location SET record = COALESCE(:att_location, '') WHERE CAST(idx AS VARCHAR) = :sector2 AND cust_id = :cust_cd;
--@out
SELECT '1' AS retVal;
