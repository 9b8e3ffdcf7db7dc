-- What was last entered for the child's height prediction (no row: nothing entered yet).
SELECT last_measure_day, cust_height, cust_weight,
       father_height, mother_height, age
FROM height_prediction
WHERE group_cd = :group_cd AND cust_id = :cust_id
ORDER BY idx DESC
LIMIT 1;
