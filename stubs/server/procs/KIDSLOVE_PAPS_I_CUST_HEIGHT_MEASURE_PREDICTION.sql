-- Saves the entered heights and answers the predicted height for each age from the child's age to
-- 18: the child's height now grows along the average curve of its sex ("1" boys, else girls)
-- towards the parents' target height ((father + mother +/- 13) / 2).
INSERT INTO height_prediction (group_cd, cust_id, cust_nm, last_measure_day, sex, age, cust_height,
                               cust_weight, father_height, mother_height, reg_user)
VALUES (:group_cd, :cust_id, :cust_nm, :last_measure_day, :sex, :age, :cust_height, :cust_weight,
        :father_height, :mother_height, COALESCE(:reg_user, ''));
SET @now = (SELECT CASE WHEN :sex = '1' THEN man_h ELSE woman_h END FROM height_average WHERE age = CAST(:age AS INT));
SET @adult = (SELECT CASE WHEN :sex = '1' THEN man_h ELSE woman_h END FROM height_average WHERE age = 18);
SET @target = (CAST(:father_height AS DECIMAL(6,1)) + CAST(:mother_height AS DECIMAL(6,1))
               + CASE WHEN :sex = '1' THEN 13 ELSE -13 END) / 2;
--@out
SELECT '1' AS ret_val;
SELECT CAST(a.y AS VARCHAR) AS "age",
       CAST(CAST(CAST(:cust_height AS DECIMAL(6,1))
            + (@target - CAST(:cust_height AS DECIMAL(6,1))) * (h - @now) / NULLIF(@adult - @now, 0)
            AS DECIMAL(6,1)) AS VARCHAR) AS "height"
FROM (SELECT age AS y, CASE WHEN :sex = '1' THEN man_h ELSE woman_h END AS h FROM height_average) a
WHERE a.y >= CAST(:age AS INT)
ORDER BY a.y;
