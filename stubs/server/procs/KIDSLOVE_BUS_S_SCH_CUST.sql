-- The child's bus schedules: drive s_ref on route r_ref, boarding at stop l_ref on the days d_week.
SELECT CAST(ROW_NUMBER() OVER (ORDER BY bc.sch_id) AS VARCHAR) AS idx, b.group_cd, CAST(bc.sch_id AS VARCHAR) AS s_ref,
       CAST(bc.sch_id AS VARCHAR) AS r_ref, bc.location_cd AS l_ref, bc.cust_id AS cust_cd, '1,2,3,4,5' AS d_week
FROM bus_cust bc JOIN bus_sch b ON b.sch_id = bc.sch_id
WHERE b.group_cd = :group_cd AND bc.cust_id = :cust_id
ORDER BY bc.sch_id;
