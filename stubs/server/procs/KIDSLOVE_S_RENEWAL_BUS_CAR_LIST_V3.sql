-- The school's cars; child_on: the child rides one of its drives.
SELECT CAST(car.car_idx AS VARCHAR) AS c_ref, car.car_name, car.car_num, car.device_type,
       CASE WHEN EXISTS (SELECT 1 FROM bus_sch b WHERE b.car_idx = car.car_idx AND b.drive_state = 'Driving') THEN 'Y' ELSE 'N' END AS state,
       'Y' AS drive_allow,
       CASE WHEN EXISTS (SELECT 1 FROM bus_sch b JOIN bus_cust bc ON bc.sch_id = b.sch_id
                         WHERE b.car_idx = car.car_idx AND bc.cust_id = :cust_id) THEN 'Y' ELSE 'N' END AS child_on
FROM bus_car car
WHERE car.group_cd = :group_cd
ORDER BY car.car_idx;
