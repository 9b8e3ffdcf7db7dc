-- A child's points of a month (select_date "yyyy-MM"), newest first, with the running total.
SELECT FORMATDATETIME(reg_date, 'yyyy-MM-dd') AS "date", FORMATDATETIME(reg_date, 'HH:mm') AS "time",
       CAST(point AS VARCHAR) AS point,
       CAST((SELECT SUM(x.point) FROM point_history x WHERE x.cust_id = h.cust_id AND x.reg_date <= h.reg_date) AS VARCHAR) AS sum_point,
       memo
FROM point_history h
WHERE group_cd = :group_cd AND cust_id = :cust_id AND FORMATDATETIME(reg_date, 'yyyy-MM') = LEFT(:select_date, 7)
ORDER BY reg_date DESC;
