-- The stop (l_ref) where the child gets on drive s_ref on date, for that day only; ReturnCode 1.
MERGE INTO bus_cust_day (cust_id, ride_date, s_ref, r_ref, l_ref, o_ref) KEY (cust_id, ride_date, s_ref)
VALUES (:cust_cd, :date, :s_ref, :r_ref, :l_ref, :o_ref);
--@out
SELECT '1' AS ReturnCode;
