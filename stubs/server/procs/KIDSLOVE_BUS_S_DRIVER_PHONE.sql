-- The driver of car c_ref: name and phone.
SELECT car.admin_nm, car.phone_no
FROM bus_car car
WHERE car.group_cd = :group_cd AND CAST(car.car_idx AS VARCHAR) = :c_ref;
