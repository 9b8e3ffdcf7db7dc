-- Whether the parent may see car c_ref now: retVal 1 while one of its drives is on the road.
--@out
SELECT CASE WHEN EXISTS (SELECT 1 FROM bus_sch b WHERE b.group_cd = :group_cd AND CAST(b.car_idx AS VARCHAR) = :c_ref
                         AND b.drive_state = 'Driving') THEN '1' ELSE '0' END AS retVal,
       CASE WHEN EXISTS (SELECT 1 FROM bus_sch b WHERE b.group_cd = :group_cd AND CAST(b.car_idx AS VARCHAR) = :c_ref
                         AND b.drive_state = 'Driving') THEN '' ELSE '운행중인 차량이 아닙니다.' END AS retMsg;
