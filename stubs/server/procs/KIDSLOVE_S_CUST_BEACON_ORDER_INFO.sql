-- The phone's beacon orders, newest first; link_url is set while an order can still be paid.
SELECT buy_info, link_url FROM beacon_order WHERE phoneno = :phoneno ORDER BY seq DESC;
