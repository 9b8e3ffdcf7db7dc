-- The positions of car c_ref on route route_index as one row "lat|lon|provider|time|accuracy^...";
-- OUT: its latest point.
SELECT LISTAGG(p.latitude || '|' || p.longitude || '|' || p.provider || '|' || p.log_time || '|' || p.accuracy, '^')
           WITHIN GROUP (ORDER BY p.seq) AS location
FROM bus_position p JOIN bus_sch b ON b.sch_id = p.sch_id
WHERE CAST(p.sch_id AS VARCHAR) = :route_index AND (COALESCE(:c_ref, '0') IN ('', '0') OR CAST(b.car_idx AS VARCHAR) = :c_ref)
HAVING COUNT(*) > 0;
--@out
SELECT COALESCE((SELECT p.latitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE CAST(p.sch_id AS VARCHAR) = :route_index ORDER BY p.seq DESC LIMIT 1), '') AS longitude;
