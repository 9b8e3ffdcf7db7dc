-- The stops of the school's drives (location_type C, the type the screens mark), each once.
SELECT st.location_cd AS idx, st.location_name, st.latitude, st.longitude, 'C' AS location_type
FROM bus_stop st JOIN bus_sch b ON b.sch_id = st.sch_id
WHERE b.group_cd = :group_cd
ORDER BY st.sch_id, st.order_num;
