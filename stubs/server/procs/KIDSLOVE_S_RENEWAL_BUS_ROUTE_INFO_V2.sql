-- The route of drive s_idx (s_idx 0: every drive of the school): one row a stop; OUT route_count
-- (routes shown).
SELECT CAST(b.sch_id AS VARCHAR) AS r_ref, b.sch_name AS route_name, CAST(st.order_num AS VARCHAR) AS orders,
       st.location_cd AS l_ref, st.location_name
FROM bus_sch b JOIN bus_stop st ON st.sch_id = b.sch_id
WHERE CAST(b.sch_id AS VARCHAR) = :s_idx OR (:s_idx = '0' AND b.group_cd = :group_cd)
ORDER BY b.sch_id, st.order_num;
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS route_count FROM bus_sch b
WHERE CAST(b.sch_id AS VARCHAR) = :s_idx OR (:s_idx = '0' AND b.group_cd = :group_cd);
