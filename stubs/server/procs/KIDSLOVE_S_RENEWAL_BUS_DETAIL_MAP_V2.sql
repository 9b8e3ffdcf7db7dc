-- The car's logged positions of drive sch_id as one row "lat|lon|provider|time|accuracy^...";
-- OUT: the school's point, used when there are none.
SELECT LISTAGG(p.latitude || '|' || p.longitude || '|' || p.provider || '|' || p.log_time || '|' || p.accuracy, '^')
           WITHIN GROUP (ORDER BY p.seq) AS location
FROM bus_position p
WHERE CAST(p.sch_id AS VARCHAR) = :sch_id
HAVING COUNT(*) > 0;
--@out
SELECT '37.5680' AS latitude, '126.9765' AS longitude;
