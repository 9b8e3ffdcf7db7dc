-- The positions a GPS device sent on route route_index, one row each; OUT: the latest point.
SELECT p.latitude, p.longitude, p.log_time AS location_date
FROM bus_position p
WHERE CAST(p.sch_id AS VARCHAR) = :route_index
ORDER BY p.seq;
--@out
SELECT COALESCE((SELECT p.latitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS longitude;
