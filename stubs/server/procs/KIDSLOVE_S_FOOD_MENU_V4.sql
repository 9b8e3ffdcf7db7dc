-- The school's menus of the month (type M), the week (W, Monday to Sunday) or the day (D) of date.
SELECT m.group_cd, m.f_date, m.food_txt_1, m.food_txt_2, m.food_txt_3, m.food_img_1, m.food_img_2, m.food_img_3
FROM tk_food_menu m
WHERE m.group_cd = :group_cd
  AND CASE COALESCE(:type, 'M')
        WHEN 'D' THEN m.f_date = :date
        WHEN 'W' THEN CAST(m.f_date AS DATE) BETWEEN DATEADD(DAY, 1 - ISO_DAY_OF_WEEK(CAST(:date AS DATE)), CAST(:date AS DATE))
                                                AND DATEADD(DAY, 7 - ISO_DAY_OF_WEEK(CAST(:date AS DATE)), CAST(:date AS DATE))
        ELSE LEFT(m.f_date, 7) = LEFT(:date, 7) END
ORDER BY m.f_date;
