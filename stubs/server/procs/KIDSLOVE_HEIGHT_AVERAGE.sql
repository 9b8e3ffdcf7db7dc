-- Average height and weight by age (boys ManH/ManW, girls WomanH/WomanW).
SELECT CAST(age AS VARCHAR) AS "Age", CAST(man_h AS VARCHAR) AS "ManH", CAST(man_w AS VARCHAR) AS "ManW",
       CAST(woman_h AS VARCHAR) AS "WomanH", CAST(woman_w AS VARCHAR) AS "WomanW"
FROM height_average
ORDER BY age;
