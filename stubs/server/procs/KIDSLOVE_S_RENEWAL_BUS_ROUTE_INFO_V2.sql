-- The route of drive s_idx: one row a stop; OUT route_count (routes shown).
SELECT CAST(b.sch_id AS VARCHAR) AS r_ref, b.sch_name AS route_name, CAST(st.order_num AS VARCHAR) AS orders,
       st.location_cd AS l_ref, st.location_name
FROM bus_sch b JOIN bus_stop st ON st.sch_id = b.sch_id
WHERE CAST(b.sch_id AS VARCHAR) = :s_idx
ORDER BY st.order_num;
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS route_count FROM bus_sch b WHERE CAST(b.sch_id AS VARCHAR) = :s_idx;
