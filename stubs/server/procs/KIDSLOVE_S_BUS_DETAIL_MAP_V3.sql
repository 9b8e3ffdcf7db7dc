-- The car's logged positions of the drive sch_id, as one row "lat|lon|provider|time|accuracy^...";
-- OUT: the next stop, its time, and the school's point when the drive has no positions.
SELECT LISTAGG(p.latitude || '|' || p.longitude || '|' || p.provider || '|' || p.log_time || '|' || p.accuracy, '^')
           WITHIN GROUP (ORDER BY p.seq) AS location
FROM bus_position p
WHERE CAST(p.sch_id AS VARCHAR) = :sch_id
HAVING COUNT(*) > 0;
--@out
SELECT COALESCE((SELECT st.location_name FROM bus_sch b JOIN bus_stop st ON st.sch_id = b.sch_id AND st.order_num = b.bus_location_order + 1
                 WHERE CAST(b.sch_id AS VARCHAR) = :sch_id), '') AS next_location_name,
       COALESCE((SELECT st.arrive_time FROM bus_sch b JOIN bus_stop st ON st.sch_id = b.sch_id AND st.order_num = b.bus_location_order + 1
                 WHERE CAST(b.sch_id AS VARCHAR) = :sch_id), '') AS next_forecast_time,
       '37.5680' AS latitude, '126.9765' AS longitude;
