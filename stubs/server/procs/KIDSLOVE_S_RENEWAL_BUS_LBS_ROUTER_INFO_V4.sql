-- The school's cars with their location devices (usim_num), their drivers and whether one of
-- their drives is on the road (state 1; 2 ended).
SELECT car.group_cd, car.usim_num, car.driver_id AS member_key, car.device_type,
       CAST(car.car_idx AS VARCHAR) AS c_ref, car.car_name, car.car_num, car.phone_no, car.admin_nm,
       CASE WHEN EXISTS (SELECT 1 FROM bus_sch b WHERE b.car_idx = car.car_idx AND b.drive_state = 'Driving')
            THEN '1' ELSE '2' END AS state
FROM bus_car car
WHERE car.group_cd = :group_cd
ORDER BY car.car_idx;
