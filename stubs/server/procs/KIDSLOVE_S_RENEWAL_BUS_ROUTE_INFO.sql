-- The routes of the school (s_idx a drive: only its own): one row a stop; OUT route_count.
SELECT CAST(b.sch_id AS VARCHAR) AS r_ref, b.sch_name AS route_name, CAST(st.order_num AS VARCHAR) AS orders,
       st.location_cd AS l_ref, st.location_name
FROM bus_sch b JOIN bus_stop st ON st.sch_id = b.sch_id
WHERE b.group_cd = :group_cd
  AND (CAST(b.sch_id AS VARCHAR) = :s_idx OR NOT EXISTS (SELECT 1 FROM bus_sch x WHERE CAST(x.sch_id AS VARCHAR) = :s_idx))
ORDER BY b.sch_id, st.order_num;
--@out
SELECT CAST(COUNT(*) AS VARCHAR) AS route_count FROM bus_sch b
WHERE b.group_cd = :group_cd
  AND (CAST(b.sch_id AS VARCHAR) = :s_idx OR NOT EXISTS (SELECT 1 FROM bus_sch x WHERE CAST(x.sch_id AS VARCHAR) = :s_idx));
