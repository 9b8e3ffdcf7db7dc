-- The positions of car c_ref on route route_index (a drive; 0: the car's current drive, the one on
-- the road or else the one started last) as one row "lat|lon|provider|time|accuracy^...";
-- OUT: its latest point.
SET @route = CASE WHEN COALESCE(:route_index, '0') IN ('', '0')
    THEN (SELECT b.sch_id FROM bus_sch b WHERE CAST(b.car_idx AS VARCHAR) = :c_ref
          ORDER BY CASE b.drive_state WHEN 'Driving' THEN 0 ELSE 1 END, b.start_date DESC, b.sch_time LIMIT 1)
    ELSE (SELECT b.sch_id FROM bus_sch b WHERE CAST(b.sch_id AS VARCHAR) = :route_index
          AND (COALESCE(:c_ref, '0') IN ('', '0') OR CAST(b.car_idx AS VARCHAR) = :c_ref)) END;
SELECT LISTAGG(p.latitude || '|' || p.longitude || '|' || p.provider || '|' || p.log_time || '|' || p.accuracy, '^')
           WITHIN GROUP (ORDER BY p.seq) AS location
FROM bus_position p
WHERE p.sch_id = @route
HAVING COUNT(*) > 0;
--@out
SELECT COALESCE((SELECT p.latitude FROM bus_position p WHERE p.sch_id = @route ORDER BY p.seq DESC LIMIT 1), '') AS latitude,
       COALESCE((SELECT p.longitude FROM bus_position p WHERE p.sch_id = @route ORDER BY p.seq DESC LIMIT 1), '') AS longitude;
