-- The positions a GPS device sent on route route_index, one row each; OUT: the latest point, the
-- first one, and the drive's state (S driving, E ended, '' not started).
SELECT p.latitude, p.longitude, p.log_time AS location_date
FROM bus_position p
WHERE CAST(p.sch_id AS VARCHAR) = :route_index
ORDER BY p.seq;
--@out
SELECT COALESCE((SELECT p.latitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS longitude,
       COALESCE((SELECT p.latitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq LIMIT 1), '') AS startlat,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq LIMIT 1), '') AS startlon,
       COALESCE((SELECT CASE b.drive_state WHEN 'Driving' THEN 'S' WHEN 'Err_04' THEN 'E' ELSE '' END
                 FROM bus_sch b WHERE CAST(b.sch_id AS VARCHAR) = :route_index), '') AS state;
