-- Earlier drives of the child's drive sch_id, newest first.
SELECT l.drive_date, l.starttime, l.picktime
FROM bus_drive_log l
WHERE CAST(l.sch_id AS VARCHAR) = :sch_id
ORDER BY l.drive_date DESC;
