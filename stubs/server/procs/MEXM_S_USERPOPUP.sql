-- The school's current popup notices, newest first.
SELECT CAST(idx AS VARCHAR) AS idx, CAST(ref AS VARCHAR) AS ref, title,
       CAST(sdate AS VARCHAR) AS sdate, CAST(edate AS VARCHAR) AS edate
  FROM popup_notice
 WHERE group_cd = :group_cd AND srvflag = :srvflag AND CURRENT_DATE BETWEEN sdate AND edate
 ORDER BY idx DESC;
