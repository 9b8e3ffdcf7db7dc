-- Every belt a child has taken, newest first.
SELECT cust_id, belt_cd, sector1, sector2, sector3, color_cd1, color_cd2, color_cd3, belt_nm, belt_date, status
FROM belt
WHERE group_cd = :group_cd AND cust_id = :cust_cd
ORDER BY belt_date DESC, seq DESC;
