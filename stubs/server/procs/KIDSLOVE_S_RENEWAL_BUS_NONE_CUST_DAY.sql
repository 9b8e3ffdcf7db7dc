-- Whether the child is set not to ride on none_date: ON or OFF.
--@out
SELECT COALESCE((SELECT d.onoff FROM bus_none_day d WHERE d.cust_id = :cust_cd AND d.none_date = :none_date), 'OFF') AS onoff;
